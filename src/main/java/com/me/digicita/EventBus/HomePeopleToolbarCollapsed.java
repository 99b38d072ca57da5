/*
 * Holds a status string set by the only constructor and read through getStatus; nothing here
 * limits its value.
 */
package com.me.digicita.EventBus;

public class HomePeopleToolbarCollapsed {

    String status;

    public String getStatus() {
        return status;
    }

    public HomePeopleToolbarCollapsed(String status) {
        this.status = status;
    }
}
