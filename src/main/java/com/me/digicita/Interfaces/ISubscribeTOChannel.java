/*
 * Callback that receives a subscription charge as a String.
 */
package com.me.digicita.Interfaces;

public interface ISubscribeTOChannel {
    public void getSubscriptionCharge(String charge);
}
