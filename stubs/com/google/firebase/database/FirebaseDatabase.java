/*
 * Replacement for the Firebase Realtime Database client, which no registry here serves: one
 * in-memory JSON tree per process, shared by every reference. It holds only what was written to it.
 */
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Holds the whole tree under its one entry "". */
    final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
