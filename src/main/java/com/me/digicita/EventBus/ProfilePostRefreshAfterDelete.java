/*
 * Declares nothing; only the class of an instance matters.
 */
package com.me.digicita.EventBus;

public class ProfilePostRefreshAfterDelete {
}
