/* Stand-in for Firebase Authentication's FirebaseUser (see FirebaseAuth): an account of the local sign-in service. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String email;
    private final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    boolean verified;

    FirebaseUser(FirebaseAuth auth, String email) {
        this.auth = auth;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return verified;
    }

    /** Mails a link; signing in with it (FirebaseAuth.signInWithEmailLink) marks the address verified. */
    public Task<Void> sendEmailVerification() {
        return auth.sendEmailVerification(this);
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", email=" + email + ", verified=" + verified + "}";
    }
}
