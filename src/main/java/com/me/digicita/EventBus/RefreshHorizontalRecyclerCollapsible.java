/*
 * Wraps one string from the constructor in a package-private field that has no accessors.
 */
package com.me.digicita.EventBus;

public class RefreshHorizontalRecyclerCollapsible {

    String refresh = "";

    public RefreshHorizontalRecyclerCollapsible(String refresh) {
        this.refresh = refresh;
    }
}
