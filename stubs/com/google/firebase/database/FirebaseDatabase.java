// Stand-in for the Firebase Realtime Database (com.google.firebase.database): one in-memory tree per process.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.TreeMap;

/**
 * The tree is kept as its leaf values by full path ("ChatSDK/threads/t1/messages/m1/text"); a node
 * is the set of leaves under its path. Every FirebaseApp shares the one tree of the process.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final TreeMap<String, Object> leaves = new TreeMap<>();

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
