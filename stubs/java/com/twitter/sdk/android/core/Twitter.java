/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served by Maven Central). A plain stand-in for a
 * sign-in service that cannot be reached here: the kit initializes, no session is ever active, and every sign-in or
 * API call ends in its failure callback with a TwitterException. Only the members the app calls.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    static boolean isInitialized() {
        return initialized;
    }
}
