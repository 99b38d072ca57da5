/* Stand-in for Firebase Realtime Database's DatabaseReference (see FirebaseDatabase): a location in the tree. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(Repo repo, String path) {
        super(repo, path, null, false, null, 0);
    }

    public DatabaseReference child(String pathString) {
        if (pathString == null) throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        // Paths are not checked here for the characters Firebase forbids (. # $ [ ]), for which
        // Firebase throws DatabaseException.
        return new DatabaseReference(repo, Repo.join(path, pathString));
    }

    /** A child under a new, time-ordered unique key. */
    public DatabaseReference push() {
        return child(repo.nextPushId());
    }

    public String getKey() {
        return key();
    }

    public Task<Void> setValue(Object value) {
        repo.set(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        repo.set(path, null);
        return Tasks.forResult(null);
    }

    public void removeValue(CompletionListener listener) {
        repo.set(path, null);
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(null, this));
    }
}
