package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's internal token response (sign-in service, not served); used only
 * as a type.
 */
public class zzzy {
}
