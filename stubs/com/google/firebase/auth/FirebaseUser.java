package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

/**
 * Stand-in for Firebase Auth's FirebaseUser (sign-in service, not served): the user a credential
 * signed in, named by the uid computed from that credential.
 */
public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Always succeeds; Firebase fails for a provider already linked.
     */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return Tasks.forResult(new AuthResult(this, credential.providerId));
    }

    /** Fails unless the credential stands for this user. */
    public Task<AuthResult> reauthenticateAndRetrieveData(AuthCredential credential) {
        if (!uid.equals(credential.userId())) {
            return Tasks.forException(new FirebaseException("credential is for another user"));
        }
        return Tasks.forResult(new AuthResult(this, credential.providerId));
    }
}
