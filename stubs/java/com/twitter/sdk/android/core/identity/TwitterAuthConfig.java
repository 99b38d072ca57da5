/*
 * Stand-in for Twitter Kit (see com.twitter.sdk.android.core.Twitter): the app names TwitterAuthConfig in this package in
 * full (Fragments/SignInFragment), so the constant stands here too, the same as core.TwitterAuthConfig's.
 */
package com.twitter.sdk.android.core.identity;

public class TwitterAuthConfig {
    public static final int DEFAULT_AUTH_REQUEST_CODE = com.twitter.sdk.android.core.TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE;
}
