/*
 * Stores the constructor's string in a package-private field that has no getter.
 */
package com.me.digicita.EventBus;

public class ProfileFollowFollowersCount {


    String follow  = "";

    public ProfileFollowFollowersCount(String follow) {
        this.follow = follow;
    }

}
