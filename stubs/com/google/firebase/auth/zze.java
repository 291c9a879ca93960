package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzaay;

/**
 * Stand-in for Firebase Auth's credential rebuilt from a request (sign-in service, not served):
 * it keeps the request's provider id and token.
 */
public class zze extends AuthCredential {
    zze(String providerId, String token) {
        super(providerId, token);
    }

    public static zzaay q(zze credential, String tenantId) {
        return credential.toRequest(tenantId);
    }

    public static AuthCredential l(zzaay request) {
        return new zze(request.getProviderId(), request.getToken());
    }
}
