/*
 * Stateless class with an empty constructor, so instances differ only by identity.
 */
package com.me.digicita.EventBus;

public class Eventback {

    public Eventback() {
    }
}
