/* Stand-in for Twitter Kit's TwitterAuthConfig (see Twitter). */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;
}
