// Stand-in for the Firebase Realtime Database client API (not served): writes the tree applies when this client goes offline.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class OnDisconnect {
    private final MemoryTree tree;
    private final List<String> path;

    OnDisconnect(MemoryTree tree, List<String> path) {
        this.tree = tree;
        this.path = path;
    }

    public Task<Void> setValue(Object value) {
        tree.onDisconnect(path, ValueMapper.toStored(value), false);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<Void> cancel() {
        tree.onDisconnect(path, null, true);
        return Tasks.forResult(null);
    }
}
