/*
 * Holds one draft count set by the constructor; the 0 default is always overwritten.
 */
package com.me.digicita.EventBus;

public class ProfileDraftCount {

    private int count  = 0;

    public ProfileDraftCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
