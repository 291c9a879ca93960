package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In's account (sign-in service, not served): what a sign-in returned. */
public class GoogleSignInAccount {

    private final String idToken;
    private final String serverAuthCode;

    GoogleSignInAccount(String idToken, String serverAuthCode) {
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
