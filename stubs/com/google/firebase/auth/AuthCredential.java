package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzaay;

/**
 * Stand-in for Firebase Auth's AuthCredential (sign-in service, not served): the provider id and
 * the token that provider issued. The user a credential stands for is computed from both.
 */
public abstract class AuthCredential {
    final String providerId;
    final String token;

    protected AuthCredential(String providerId, String token) {
        this.providerId = providerId;
        this.token = token;
    }

    final String userId() {
        return providerId + ":" + token;
    }

    final zzaay toRequest(String tenantId) {
        return new zzaay(providerId, token, tenantId);
    }
}
