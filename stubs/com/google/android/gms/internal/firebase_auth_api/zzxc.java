package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Firebase Auth's status-to-exception mapping (sign-in service, not served): every
 * status becomes an ApiException that carries it.
 */
public class zzxc {
    public static Exception zza(Status status) {
        return new ApiException(status);
    }
}
