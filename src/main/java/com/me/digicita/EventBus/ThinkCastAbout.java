package com.me.digicita.EventBus;

/**
 * Carries a channel's about text (posted sticky) to its About tab.
 */
public class ThinkCastAbout {

    String aboutText;

    public ThinkCastAbout(String aboutText) {
        this.aboutText = aboutText;
    }

    public String getAboutText() {
        return aboutText;
    }
}
