/*
 * Holds one status string fixed at construction; the value is free text with no checks applied.
 */
package com.me.digicita.EventBus;

public class HomeToolbarCollapsed {

    String status ;

    public String getStatus() {
        return status;
    }

    public HomeToolbarCollapsed(String status) {
        this.status = status;
    }

}
