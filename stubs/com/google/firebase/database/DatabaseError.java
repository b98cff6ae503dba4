/*
 * Replacement for the Firebase Realtime Database error. The in-memory tree never fails a read, so
 * nothing here creates one; it carries the message a listener reads.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
