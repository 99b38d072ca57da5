/*
 * Stateless, with only an empty public constructor; the class itself is the message.
 */
package com.me.digicita.EventBus;

public class Nothinklydectectorbus {

    public Nothinklydectectorbus() {
    }


}
