/*
 * Declares only a package-private int and no constructor, so clicked starts at 0.
 */
package com.me.digicita.EventBus;

public class FollowingClickedFromPeoplePage {

    int clicked ;
}
