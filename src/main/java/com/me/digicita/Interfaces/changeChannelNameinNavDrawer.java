/*
 * Pushes a channel's new name, following id, following type and image to the listener.
 */
package com.me.digicita.Interfaces;

public interface changeChannelNameinNavDrawer {
    public void onClick(String newChannelName, String followingId, int followingType, String followingImage);
}
