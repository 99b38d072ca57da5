/*
 * Declares no members; the type itself is the whole signal.
 */
package com.me.digicita.EventBus;

public class RefreshDiscussionFragmentAfterCreate {

}
