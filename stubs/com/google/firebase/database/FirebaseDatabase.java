// Stand-in for the Firebase Realtime Database client API (not served): one in-process database whose connection tests can drop and restore.
package com.google.firebase.database;

import java.util.ArrayList;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final MemoryTree tree = new MemoryTree();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(tree, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(tree, MemoryTree.parse(path));
    }

    public void goOffline() {
        tree.setConnected(false);
    }

    public void goOnline() {
        tree.setConnected(true);
    }
}
