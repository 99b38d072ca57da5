/*
 * Empty class with no members; an instance is told apart only by its type.
 */
package com.me.digicita.EventBus;

public class RefreshThinkliesPostHomeMasterFragment
{
}
