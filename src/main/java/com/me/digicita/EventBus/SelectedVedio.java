/*
 * Carries one int, pos, which the constructor sets and which stays public and mutable.
 */
package com.me.digicita.EventBus;

public class SelectedVedio {

    public SelectedVedio (int position)
    {
        pos=position;
    }

    public int pos;

}
