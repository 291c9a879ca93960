package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.inject.Provider;

/**
 * Stand-in for Firebase Auth's FirebaseAuth (sign-in service, not served): signs in the user a
 * credential stands for and keeps that user and the tenant for the app. zzd links and zzf
 * reauthenticates a given user; with no user they fail.
 */
public class FirebaseAuth {
    private final FirebaseApp app;
    private FirebaseUser currentUser;
    private String tenantId;

    public FirebaseAuth(FirebaseApp app, Provider provider) {
        this.app = app;
    }

    public FirebaseApp getApp() {
        return app;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Completes at once with no request; Firebase's task completes after the server answers.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        currentUser = new FirebaseUser(credential.userId());
        return Tasks.forResult(new AuthResult(currentUser, credential.providerId));
    }

    public Task<AuthResult> zzd(FirebaseUser user, AuthCredential credential) {
        return user == null ? Tasks.forException(new FirebaseException("no user")) : user.linkWithCredential(credential);
    }

    public Task<AuthResult> zzf(FirebaseUser user, AuthCredential credential) {
        return user == null ? Tasks.forException(new FirebaseException("no user")) : user.reauthenticateAndRetrieveData(credential);
    }
}
