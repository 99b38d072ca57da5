/* Stand-in for Firebase Realtime Database's DatabaseError (see FirebaseDatabase). */
package com.google.firebase.database;

/**
 * Error code and message; toException wraps the message.
 */
public class DatabaseError {
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
