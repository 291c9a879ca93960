package com.google.firebase.auth;

import java.util.List;

/**
 * Stand-in for Firebase Auth's SignInMethodQueryResult (sign-in service, not served).
 */
public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
