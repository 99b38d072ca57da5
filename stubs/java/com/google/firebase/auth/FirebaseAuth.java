/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served by Maven Central).
 * A local sign-in service: it keeps the accounts made through it (in memory, for the life of the process),
 * signs in with their password or with an e-mail link it issued, and refuses a wrong password. Every link points at
 * the app's own e-mail authentication link (the manifest sends it to SplashActivity) and carries a one-time code. It
 * is "mailed" by writing it to the log (tag FirebaseAuth) and keeping it for getLastEmailLink(email).
 * Only the members the app calls.
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseAuth {

    /** Declared by the app as a field only. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final String TAG = "FirebaseAuth";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /** Where every mailed link points: the app's e-mail authentication link, in the form SplashActivity looks for. */
    private static final String LINK_URL = "http://appsite.example/portal/EmailAuthentication";
    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> accounts = new HashMap<>();   // key: e-mail or provider:token
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> openCodes = new HashMap<>();       // oobCode -> e-mail
    private final Map<String, String> lastLinks = new HashMap<>();       // e-mail -> last link sent
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = normalize(email);
        if (!EMAIL.matcher(key).matches())
            return fail(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        if (password == null || password.length() < 6)
            return fail(new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"));
        if (accounts.containsKey(key))
            return fail(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        FirebaseUser user = new FirebaseUser(this, key);
        accounts.put(key, user);
        passwords.put(key, password);
        return signedIn(user, true);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = normalize(email);
        if (!EMAIL.matcher(key).matches())
            return fail(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        FirebaseUser user = accounts.get(key);
        if (user == null || !passwords.containsKey(key))
            return fail(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        if (!passwords.get(key).equals(password))
            return fail(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."));
        return signedIn(user, false);
    }

    /** Provider credentials (Google, Facebook, Twitter): one account per provider token, made on first use. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.token == null || credential.token.isEmpty())
            return fail(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."));
        String key = credential.provider + ":" + credential.token;
        FirebaseUser user = accounts.get(key);
        boolean isNew = user == null;
        if (isNew) {
            user = new FirebaseUser(this, null);
            user.verified = true;
            accounts.put(key, user);
        }
        return signedIn(user, isNew);
    }

    public synchronized Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        String key = normalize(email);
        if (!EMAIL.matcher(key).matches())
            return fail(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        mail(key, settings != null ? settings.getUrl() : null, "signIn");
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        String key = normalize(email);
        if (!EMAIL.matcher(key).matches())
            return fail(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        if (!passwords.containsKey(key))
            return fail(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        mail(key, null, "resetPassword");
        return Tasks.forResult(null);
    }

    /** True for a link this service issued and that has not been used yet. */
    public synchronized boolean isSignInWithEmailLink(String link) {
        String code = codeOf(link);
        return code != null && openCodes.containsKey(code);
    }

    /** Signs in (making the account if needed) the address the link was sent to; the address counts as verified. */
    public synchronized Task<AuthResult> signInWithEmailLink(String email, String link) {
        String code = codeOf(link);
        String key = normalize(email);
        if (code == null || !openCodes.containsKey(code))
            return fail(new FirebaseAuthException("ERROR_INVALID_ACTION_CODE", "The action code is invalid. This can happen if the code is malformed, expired, or has already been used."));
        if (!openCodes.get(code).equals(key))
            return fail(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email provided does not match the sign-in email address."));
        openCodes.remove(code);
        FirebaseUser user = accounts.get(key);
        boolean isNew = user == null;
        if (isNew) {
            user = new FirebaseUser(this, key);
            accounts.put(key, user);
        }
        user.verified = true;
        return signedIn(user, isNew);
    }

    /** The mailbox of this stand-in: the last link sent to an address (null if none). */
    public synchronized String getLastEmailLink(String email) {
        return lastLinks.get(normalize(email));
    }

    synchronized Task<Void> sendEmailVerification(FirebaseUser user) {
        if (user.getEmail() == null)
            return fail(new FirebaseAuthException("ERROR_INVALID_EMAIL", "The user has no email address."));
        mail(user.getEmail(), null, "verifyEmail");
        return Tasks.forResult(null);
    }

    /** The link carries the mode, a one-time code and the caller's continue URL (ActionCodeSettings.setUrl). */
    private void mail(String email, String continueUrl, String mode) {
        String code = UUID.randomUUID().toString().replace("-", "");
        Uri.Builder b = Uri.parse(LINK_URL).buildUpon().appendQueryParameter("mode", mode).appendQueryParameter("oobCode", code);
        if (continueUrl != null) b.appendQueryParameter("continueUrl", continueUrl);
        String link = b.build().toString();
        if (!"resetPassword".equals(mode)) openCodes.put(code, email);
        lastLinks.put(email, link);
        Log.i(TAG, "mail to " + email + ": " + link);
    }

    private static String codeOf(String link) {
        if (link == null || link.isEmpty()) return null;
        try {
            return Uri.parse(link).getQueryParameter("oobCode");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Task<AuthResult> signedIn(FirebaseUser user, boolean isNew) {
        currentUser = user;
        return Tasks.forResult(new AuthResult(user, isNew));
    }

    private static <T> Task<T> fail(Exception e) {
        return Tasks.forException(e);
    }

    private static String normalize(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }
}
