package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's AuthResult (sign-in service, not served): the user and the
 * provider a credential sign-in, link or reauthentication answered for.
 */
public class AuthResult {
    private final FirebaseUser user;
    private final String providerId;

    AuthResult(FirebaseUser user, String providerId) {
        this.user = user;
        this.providerId = providerId;
    }
}
