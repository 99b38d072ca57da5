/*
 * Holds one string that is set only by the one-argument constructor; the no-argument constructor
 * leaves it null.
 */
package com.me.digicita.EventBus;

public class AfterPost {

    String serviceCall ;

    public AfterPost(String serviceCall) {
        this.serviceCall = serviceCall;
    }

    public AfterPost() {
    }
}
