/*
 * Exposes clearHistory as a public field, so holders read and write it directly, without
 * accessors.
 */
package com.me.digicita.EventBus;

public class PostActivityEvents {

    public boolean clearHistory ;

    public PostActivityEvents(boolean clearHistory) {
        this.clearHistory = clearHistory;
    }

}
