package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzaay;

/**
 * Stand-in for Firebase Auth's TwitterAuthCredential (sign-in service, not served): a token from the
 * twitter.com provider.
 */
public class TwitterAuthCredential extends AuthCredential {
    public TwitterAuthCredential(String token) {
        super("twitter.com", token);
    }

    public static zzaay l(TwitterAuthCredential credential, String tenantId) {
        return credential.toRequest(tenantId);
    }
}
