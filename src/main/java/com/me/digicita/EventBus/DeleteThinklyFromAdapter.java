/*
 * Holds one int position that is fixed at construction and read through getPosition; no setter
 * exists.
 */
package com.me.digicita.EventBus;

public class DeleteThinklyFromAdapter {

    int position = 0 ;

    public int getPosition() {
        return position;
    }

    public DeleteThinklyFromAdapter(int position) {
        this.position = position;
    }

}
