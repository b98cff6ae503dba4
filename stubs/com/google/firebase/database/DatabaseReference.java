/*
 * Replacement for the Firebase Realtime Database reference: a path into the in-memory tree of
 * FirebaseDatabase, split on "/". Values are stored as Gson writes them; null removes the node.
 * Single-value listeners are answered on the main looper, as the real client answers.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    public void setValue(Object value) {
        JsonElement json = value == null ? null : new Gson().toJsonTree(value);
        synchronized (database.root) {
            String[] names = names();
            JsonObject node = database.root;
            for (int i = 0; i < names.length - 1; i++) {
                JsonElement next = node.get(names[i]);
                if (next == null || !next.isJsonObject()) {
                    if (json == null) {
                        return;
                    }
                    next = new JsonObject();
                    node.add(names[i], next);
                }
                node = next.getAsJsonObject();
            }
            if (json == null) {
                node.remove(names[names.length - 1]);
            } else {
                node.add(names[names.length - 1], json);
            }
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(read()));
            }
        });
    }

    private JsonElement read() {
        synchronized (database.root) {
            JsonElement node = database.root;
            for (String name : names()) {
                if (node == null || !node.isJsonObject()) {
                    return null;
                }
                node = node.getAsJsonObject().get(name);
            }
            return node == null ? null : node.deepCopy();
        }
    }

    /** The path's names under the tree's one top entry "", so the top itself is a node like any other. */
    private String[] names() {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[]{""} : ("/" + trimmed).split("/+", -1);
    }
}
