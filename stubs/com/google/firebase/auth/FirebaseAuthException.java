// Stand-in for the Firebase Auth client API (not served): a sign-in failure.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    private String errorCode = "ERROR_INTERNAL_ERROR";

    public FirebaseAuthException(String message) {
        super(message);
    }

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
