/*
 * Holds one user-name string from the only constructor, so the empty default is always
 * overwritten, possibly with null.
 */
package com.me.digicita.EventBus;

public class EditUserProfileEventBussCollapsible {

    String userName = "";

    public String getUserName() {
        return userName;
    }


    public EditUserProfileEventBussCollapsible(String userName) {
        this.userName = userName;
    }
}
