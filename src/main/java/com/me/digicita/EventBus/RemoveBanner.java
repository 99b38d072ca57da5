package com.me.digicita.EventBus;

/**
 * Asks the home feed (posted sticky) to remove the banner at position.
 */
public class RemoveBanner {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
