/*
 * Has no fields or methods, so instances differ only by identity.
 */
package com.me.digicita.EventBus;

public class ProfilePostUpdateThinkliesCount {

}
