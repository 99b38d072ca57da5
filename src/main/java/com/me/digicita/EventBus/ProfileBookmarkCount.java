/*
 * Holds a package-private count with no constructor or accessors, so it starts at 0.
 */
package com.me.digicita.EventBus;

public class ProfileBookmarkCount {

    int count  ;

}
