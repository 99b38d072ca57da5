/*
 * Has no state, only an explicit no-argument constructor, so the class alone identifies it.
 */
package com.me.digicita.EventBus;

public class CloseActivityVideoThinklyFlow {
    public CloseActivityVideoThinklyFlow() {
    }
}
