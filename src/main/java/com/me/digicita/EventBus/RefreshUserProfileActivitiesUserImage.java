/*
 * Carries one userImage string, which the constructor sets and getUserImage reads back. The class
 * has no setter.
 */
package com.me.digicita.EventBus;

public class RefreshUserProfileActivitiesUserImage {
    String userImage = "";

    public String getUserImage() {
        return userImage;
    }

    public RefreshUserProfileActivitiesUserImage(String userImage) {
        this.userImage = userImage;
    }
}
