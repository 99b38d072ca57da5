/*
 * Carries a tab index given to the constructor and an inviteCode that defaults to "". Each can be
 * replaced later through its own setter.
 */
package com.me.digicita.EventBus;

public class SwitchLoginTabs {

    private int tab = 0;
    private String inviteCode="";

    public SwitchLoginTabs(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
