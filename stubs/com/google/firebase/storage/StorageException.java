// Stand-in for the Cloud Storage for Firebase client API (not served): a failed transfer.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    StorageException(Throwable cause) {
        super(String.valueOf(cause.getMessage()));
        initCause(cause);
    }
}
