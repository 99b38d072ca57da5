/*
 * No-argument click hook for refreshing a publication list after a follow.
 */
package com.me.digicita.Interfaces;

public interface RefreshPublicationListonFollowPublication {
    public void onCLick();
}
