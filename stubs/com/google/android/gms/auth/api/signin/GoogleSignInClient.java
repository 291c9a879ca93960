package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In's client (sign-in service, not served). The sign-in intent names
 * what the options ask for; the host's sign-in screen answers through the caller's
 * onActivityResult with a result intent that GoogleSignIn.getSignedInAccountFromIntent reads.
 */
public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_GAMES = "games";
    public static final String EXTRA_ID_TOKEN_CLIENT_ID = "idTokenClientId";
    public static final String EXTRA_SERVER_AUTH_CODE_CLIENT_ID = "serverAuthCodeClientId";
    public static final String EXTRA_EMAIL = "email";

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage(activity.getPackageName())
                .putExtra(EXTRA_GAMES, options.games)
                .putExtra(EXTRA_ID_TOKEN_CLIENT_ID, options.idTokenClientId)
                .putExtra(EXTRA_SERVER_AUTH_CODE_CLIENT_ID, options.serverAuthCodeClientId)
                .putExtra(EXTRA_EMAIL, options.email);
    }

    /** Nothing is granted on this machine, so there is nothing to revoke: completes at once. */
    public Task<Void> revokeAccess() {
        return Tasks.forResult(null);
    }
}
