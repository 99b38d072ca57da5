/* Stand-in for Firebase Authentication's AuthCredential (see FirebaseAuth): a provider name and its token. */
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }
}
