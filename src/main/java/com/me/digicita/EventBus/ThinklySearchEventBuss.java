/*
 * Wraps one string from the constructor, refresh, in a package-private field that has no accessor
 * methods.
 */
package com.me.digicita.EventBus;

public class ThinklySearchEventBuss {
    String refresh;

    public ThinklySearchEventBuss(String refresh) {
        this.refresh = refresh;
    }
}
