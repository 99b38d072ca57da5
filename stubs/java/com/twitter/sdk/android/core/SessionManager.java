/* Stand-in for Twitter Kit's SessionManager (see Twitter). */
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    private T activeSession;

    /** Null: no one can sign in to Twitter here. */
    public T getActiveSession() {
        return activeSession;
    }
}
