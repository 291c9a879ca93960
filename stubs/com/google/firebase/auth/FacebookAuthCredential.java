package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzaay;

/**
 * Stand-in for Firebase Auth's FacebookAuthCredential (sign-in service, not served): a token from the
 * facebook.com provider.
 */
public class FacebookAuthCredential extends AuthCredential {
    public FacebookAuthCredential(String token) {
        super("facebook.com", token);
    }

    public static zzaay l(FacebookAuthCredential credential, String tenantId) {
        return credential.toRequest(tenantId);
    }
}
