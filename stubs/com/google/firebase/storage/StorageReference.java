// Stand-in for the Cloud Storage for Firebase client API (not served): a path in the in-process bucket.
package com.google.firebase.storage;

import android.content.ContentResolver;
import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public String getPath() {
        return "/" + path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try (InputStream input = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri)) {
            byte[] bytes = input.readAllBytes();
            synchronized (storage) {
                storage.files.put(path, bytes);
                storage.metadata.put(path, metadata);
            }
            source.setResult(new UploadTask.TaskSnapshot(this, metadata, bytes.length));
        } catch (IOException | RuntimeException e) {
            source.setException(new StorageException(e));
        }
        return new UploadTask(source.getTask());
    }
}
