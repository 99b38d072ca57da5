/*
 * Wraps one string from the constructor, value, in a package-private field that has no accessors.
 */
package com.me.digicita.EventBus;

public class RefreshHorizontalRecyclerTrendingCollapsible {

    String value = "";

    public RefreshHorizontalRecyclerTrendingCollapsible(String value) {
        this.value = value;
    }
}
