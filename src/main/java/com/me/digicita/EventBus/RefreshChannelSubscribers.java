/*
 * Empty class; an instance carries no data beyond its type.
 */
package com.me.digicita.EventBus;

public class RefreshChannelSubscribers {
}
