/* Stand-in for Firebase Authentication's AuthResult (see FirebaseAuth). */
package com.google.firebase.auth;

/**
 * A class here; Firebase's AuthResult is an interface that also offers getCredential.
 */
public class AuthResult {
    private final FirebaseUser user;
    private final AdditionalUserInfo info;

    AuthResult(FirebaseUser user, boolean isNewUser) {
        this.user = user;
        this.info = new AdditionalUserInfo(isNewUser);
    }

    public FirebaseUser getUser() {
        return user;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return info;
    }
}
