/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served by Maven Central).
 * A small working replacement: one in-memory JSON tree per process (see Repo), written with setValue/push/removeValue
 * and read through value and child listeners that fire, on the main thread, on every change. Only the members the
 * app calls.
 */
package com.google.firebase.database;

import android.net.Uri;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Repo repo = new Repo();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(repo, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(repo, Repo.normalizePath(path));
    }

    /** The path of the URL names the location; any host is taken as this database. */
    public DatabaseReference getReferenceFromUrl(String url) {
        String path = Uri.parse(url).getPath();
        return new DatabaseReference(repo, Repo.normalizePath(path == null ? "" : path));
    }
}
