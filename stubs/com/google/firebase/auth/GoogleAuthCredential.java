package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzaay;

/**
 * Stand-in for Firebase Auth's GoogleAuthCredential (sign-in service, not served): a token from the
 * google.com provider.
 */
public class GoogleAuthCredential extends AuthCredential {
    public GoogleAuthCredential(String token) {
        super("google.com", token);
    }

    public static zzaay l(GoogleAuthCredential credential, String tenantId) {
        return credential.toRequest(tenantId);
    }
}
