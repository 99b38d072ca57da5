/*
 * Declares no fields or methods; only the type of an instance carries meaning.
 */
package com.me.digicita.EventBus;

public class ChannelJoined {

}
