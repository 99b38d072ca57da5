/*
 * Holds one int subscriber count, 0 until set, with a getter and setter.
 */
package com.me.digicita.Models;

public class OtherPubDetails {
    int subscriberCount;

    public int getSubscriberCount() {
        return subscriberCount;
    }

    public void setSubscriberCount(int subscriberCount) {
        this.subscriberCount = subscriberCount;
    }

}
