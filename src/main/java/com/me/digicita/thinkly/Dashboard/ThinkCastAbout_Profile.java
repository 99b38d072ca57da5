package com.me.digicita.thinkly.Dashboard;

/**
 * Carries a publication's description (posted sticky) to its About tab.
 */
public class ThinkCastAbout_Profile {

    String desc;

    public ThinkCastAbout_Profile(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
