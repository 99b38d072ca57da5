/*
 * Carries one string, serviceCall, which the constructor sets and getMessage returns.
 */
package com.me.digicita.EventBus;

public class UserProfileEventBus {

    String serviceCall;

    public UserProfileEventBus(String val) {
        this.serviceCall = val;
    }

    public String getMessage() {
        return serviceCall;
    }
}
