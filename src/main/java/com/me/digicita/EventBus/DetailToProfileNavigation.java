/*
 * Holds a single string fixed at construction, and getMessage returns that field, named
 * serviceCall.
 */
package com.me.digicita.EventBus;

public class DetailToProfileNavigation {

    public String getMessage() {
        return serviceCall;
    }

    String serviceCall ;

    public DetailToProfileNavigation(String serviceCall) {
        this.serviceCall = serviceCall;
    }

}
