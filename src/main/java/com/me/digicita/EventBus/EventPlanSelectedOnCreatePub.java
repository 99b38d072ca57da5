package com.me.digicita.EventBus;

/**
 * Posted when the plan at position pos is picked in a publication's plan list.
 */
public class EventPlanSelectedOnCreatePub {

    int pos;

    public EventPlanSelectedOnCreatePub(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
