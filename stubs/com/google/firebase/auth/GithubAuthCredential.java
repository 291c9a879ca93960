package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzaay;

/**
 * Stand-in for Firebase Auth's GithubAuthCredential (sign-in service, not served): a token from the
 * github.com provider.
 */
public class GithubAuthCredential extends AuthCredential {
    public GithubAuthCredential(String token) {
        super("github.com", token);
    }

    public static zzaay l(GithubAuthCredential credential, String tenantId) {
        return credential.toRequest(tenantId);
    }
}
