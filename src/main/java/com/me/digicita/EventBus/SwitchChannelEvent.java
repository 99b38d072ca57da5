/*
 * Holds two strings, sChannel_inviteeCode and sChannelName, that both start as "" and change
 * through their setters or through code in the same package. A new instance therefore returns
 * empty strings rather than null until its setters are called.
 */
package com.me.digicita.EventBus;

public class SwitchChannelEvent {
    String sChannel_inviteeCode = "",sChannelName ="";

    public String getsChannel_inviteeCode() {
        return sChannel_inviteeCode;
    }

    public void setsChannel_inviteeCode(String sChannel_inviteeCode) {
        this.sChannel_inviteeCode = sChannel_inviteeCode;
    }

    public String getsChannelName() {
        return sChannelName;
    }

    public void setsChannelName(String sChannelName) {
        this.sChannelName = sChannelName;
    }
}
