/*
 * Checks FirebaseGoogleLogin inside a GameActivity. signIn and signInForGameServices start the
 * Google sign-in screen with request codes 10000 and 10001, each asking with the app's web client
 * id. The answers routed back through the activity reach the engine as an id token or a server
 * auth code. Failed answers report false, and revoking access only writes a log line.
 */
package com.evrivel.ue4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import engine.EngineLog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirebaseGoogleLoginTest {

    private GameActivity activity;
    private FirebaseGoogleLogin login;

    @Before
    public void start() {
        // The log is cleared before the activity is built, so any engine call made during start-up
        // would have to appear in each test's expected list.
        EngineLog.clear();
        activity = Robolectric.buildActivity(GameActivity.class).create().start().resume().get();
        login = activity.firebaseGoogleLogin;
    }

    /** The sign-in screen's request must ask with the web client id; its answer goes back through GameActivity. */
    private void answer(int requestCode, String clientIdExtra, Intent result) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Checking the request code before answering makes a mismatched flow fail here rather than
        // at the log check.
        assertEquals(requestCode, started.requestCode);
        // Both flows must send the R.string.web_client_id value, the id-token flow and the
        // server-auth-code flow under different extras.
        assertEquals(activity.getString(R.string.web_client_id), started.intent.getStringExtra(clientIdExtra));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void signInReportsTheIdToken() {
        login.signIn();
        answer(10000, GoogleSignInClient.EXTRA_ID_TOKEN_CLIENT_ID, new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "id-token"));
        assertEquals(List.of("FirebaseGoogleLogin.nativeGoogleSignInResult(true, id-token)"), EngineLog.calls());
    }

    @Test
    public void gameServicesSignInReportsTheServerAuthCode() {
        login.signInForGameServices();
        answer(10001, GoogleSignInClient.EXTRA_SERVER_AUTH_CODE_CLIENT_ID,
                new Intent().putExtra(GoogleSignIn.EXTRA_SERVER_AUTH_CODE, "auth-code"));
        assertEquals(List.of("FirebaseGoogleLogin.nativeGoogleGameSignInResult(true, auth-code)"), EngineLog.calls());
    }

    @Test
    public void failedSignInsReportFalse() {
        login.signIn();
        // A null result and a result carrying status code 7 both report false with s17835.
        answer(10000, GoogleSignInClient.EXTRA_ID_TOKEN_CLIENT_ID, null);
        login.signInForGameServices();
        answer(10001, GoogleSignInClient.EXTRA_SERVER_AUTH_CODE_CLIENT_ID, new Intent().putExtra(GoogleSignIn.EXTRA_STATUS_CODE, 7));
        assertEquals(List.of("FirebaseGoogleLogin.nativeGoogleSignInResult(false, s17835)",
                "FirebaseGoogleLogin.nativeGoogleGameSignInResult(false, s17835)"), EngineLog.calls());
    }

    @Test
    public void revokeAccessCompletesWithoutReportingToTheEngine() {
        // Idling lets the revocation complete. It must leave exactly one line under tag s28919 and
        // make no engine call.
        login.revokeAccess2();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("s28920"), ShadowLog.getLogsForTag("s28919").stream().map(l -> l.msg).toList());
        assertEquals(List.of(), EngineLog.calls());
    }
}
