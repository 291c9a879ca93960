package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's MultiFactorInfo (sign-in service, not served): an enrolled second
 * factor.
 */
public abstract class MultiFactorInfo {
}
