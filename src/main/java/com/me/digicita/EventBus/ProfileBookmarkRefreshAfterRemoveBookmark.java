/*
 * Empty class with no members; its type alone conveys meaning.
 */
package com.me.digicita.EventBus;

public class ProfileBookmarkRefreshAfterRemoveBookmark {
}
