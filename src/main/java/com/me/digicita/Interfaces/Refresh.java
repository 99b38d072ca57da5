/*
 * One no-argument hook asking the implementer to refresh itself.
 */
package com.me.digicita.Interfaces;

public interface Refresh {
    public void onRefresh();
}
