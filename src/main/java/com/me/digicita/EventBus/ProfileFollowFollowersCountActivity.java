/*
 * The "true" default is always replaced, because the only constructor assigns call from its
 * argument.
 */
package com.me.digicita.EventBus;

public class ProfileFollowFollowersCountActivity {


    String call  = "true";

    public ProfileFollowFollowersCountActivity(String call) {
        this.call = call;
    }

}
