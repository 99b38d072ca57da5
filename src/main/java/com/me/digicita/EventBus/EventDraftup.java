/*
 * Has no fields and only an empty constructor; the type itself is the signal.
 */
package com.me.digicita.EventBus;

public class EventDraftup {

    public EventDraftup() {
    }

}
