/*
 * Declares no members; only its type distinguishes an instance.
 */
package com.me.digicita.EventBus;

public class NewthinklytoPub {
}
