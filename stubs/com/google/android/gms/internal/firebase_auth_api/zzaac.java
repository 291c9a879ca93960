package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's enrolled second factor as the server reports it (sign-in service,
 * not served): zza() the enrollment time, zzc() the display name, zzd() the factor's uid and
 * zze() the phone number, empty for a factor that is not a phone.
 */
public class zzaac {
    private final long enrolledAt;
    private final String displayName;
    private final String uid;
    private final String phoneNumber;

    public zzaac(long enrolledAt, String displayName, String uid, String phoneNumber) {
        this.enrolledAt = enrolledAt;
        this.displayName = displayName;
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public long zza() {
        return enrolledAt;
    }

    public String zzc() {
        return displayName;
    }

    public String zzd() {
        return uid;
    }

    public String zze() {
        return phoneNumber;
    }
}
