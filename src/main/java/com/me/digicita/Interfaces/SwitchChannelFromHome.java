/*
 * No-argument event hook for switching channel from the home screen.
 */
package com.me.digicita.Interfaces;

public interface SwitchChannelFromHome {
    public void onClickEvent();
}
