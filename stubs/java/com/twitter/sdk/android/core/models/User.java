/* Stand-in for Twitter Kit's User model (see com.twitter.sdk.android.core.Twitter). */
package com.twitter.sdk.android.core.models;

public class User {
    public final String profileImageUrl;

    public User(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }
}
