/*
 * Holds one int position, set by the only constructor and readable through getPos.
 */
package com.me.digicita.EventBus;

public class Eventdraftselected {

    private int pos=0;



    public int getPos() {
        return pos;
    }



    public Eventdraftselected(int pos) {
        this.pos = pos;
    }
}
