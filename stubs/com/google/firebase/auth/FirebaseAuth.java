// Stand-in for the Firebase Auth client API (not served): the signed-in user, set by a phone credential whose code PhoneAuthProvider issued.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        PhoneAuthProvider provider = PhoneAuthProvider.getInstance();
        String[] sent;
        synchronized (provider) {
            sent = provider.pending.get(credential.verificationId);
            if (sent != null && sent[1].equals(credential.smsCode)) provider.pending.remove(credential.verificationId);
        }
        if (sent == null || !sent[1].equals(credential.smsCode)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
        }
        FirebaseUser user = new FirebaseUser(UUID.nameUUIDFromBytes(sent[0].getBytes()).toString().replace("-", ""), sent[0]);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), null);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
