/*
 * Holds an int position; the no-argument constructor leaves pos at its default of 0.
 */
package com.me.digicita.EventBus;

public class CoAuthorEvent {

    int pos ;

    public CoAuthorEvent(int pos) {
        this.pos = pos;
    }

    public CoAuthorEvent() {
    }

    public int getPos() {
        return pos;
    }

}
