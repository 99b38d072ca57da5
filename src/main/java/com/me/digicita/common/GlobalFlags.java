/*
 * Creates one flags object lazily on the first getInstance call and hands that same object to
 * every later caller, who reads or sets whether suggested people need refreshing.
 */
package com.me.digicita.common;

/**
 * App-wide flags, one instance for the process.
 */
public class GlobalFlags {
    private static GlobalFlags instance;

    /**
     * Starts false and only changes through the setter.
     */
    private boolean refreshSuggestedPeople = false;

    private GlobalFlags() {
    }

    /**
     * Synchronized so two threads calling this first at once cannot each build their own instance.
     */
    public static synchronized GlobalFlags getInstance() {
        if (instance == null) {
            instance = new GlobalFlags();
        }
        return instance;
    }

    public boolean isRefreshSuggestedPeople() {
        return refreshSuggestedPeople;
    }

    public void setRefreshSuggestedPeople(boolean refreshSuggestedPeople) {
        this.refreshSuggestedPeople = refreshSuggestedPeople;
    }
}
