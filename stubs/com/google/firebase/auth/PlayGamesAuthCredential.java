package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzaay;

/**
 * Stand-in for Firebase Auth's PlayGamesAuthCredential (sign-in service, not served): a token from the
 * playgames.google.com provider.
 */
public class PlayGamesAuthCredential extends AuthCredential {
    public PlayGamesAuthCredential(String token) {
        super("playgames.google.com", token);
    }

    public static zzaay l(PlayGamesAuthCredential credential, String tenantId) {
        return credential.toRequest(tenantId);
    }
}
