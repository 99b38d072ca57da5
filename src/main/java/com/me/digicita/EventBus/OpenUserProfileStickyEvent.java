/*
 * Holds one string from the only constructor, so the empty default is always replaced; it is read
 * through getOpenUserPro.
 */
package com.me.digicita.EventBus;

public class OpenUserProfileStickyEvent {

    String openUserPro = "" ;

    public String getOpenUserPro() {
        return openUserPro;
    }

    public OpenUserProfileStickyEvent(String openUserPro) {
        this.openUserPro = openUserPro;
    }
}
