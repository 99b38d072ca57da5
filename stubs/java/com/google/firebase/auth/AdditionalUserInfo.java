/* Stand-in for Firebase Authentication's AdditionalUserInfo (see FirebaseAuth). */
package com.google.firebase.auth;

public class AdditionalUserInfo {
    private final boolean newUser;

    AdditionalUserInfo(boolean newUser) {
        this.newUser = newUser;
    }

    /** True when the sign-in made the account. */
    public boolean isNewUser() {
        return newUser;
    }
}
