/*
 * Drives FacebookHelper and FirebaseFacebookLogin inside a running GameActivity. The Facebook
 * SDK's token, profile and Graph are set directly, and EngineLog records the engine's native
 * callbacks as text lines. Screens started for a result are answered through ShadowActivity, which
 * routes each answer back through GameActivity, and the main looper is drained before the log is
 * read. Each test begins with no token or profile, a Graph holding only a "me" node, and an empty
 * log.
 */
package com.evrivel.ue4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.fendador.FirebaseFacebookLogin;

import engine.EngineLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private FacebookHelper fb;

    @Before
    public void start() throws Exception {
        // Token, profile and Graph are static SDK state that would otherwise carry over between
        // tests.
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        GraphRequest.clearGraph();
        // The "me" node has both an id and a name, so a login can report a named user.
        GraphRequest.putGraph("me", new JSONObject().put("s8326", "u1").put("s8327", "Ann"));
        controller = Robolectric.buildActivity(GameActivity.class).create().start().resume();
        activity = controller.get();
        fb = activity.facebookHelper;
        // Clearing after start-up drops callbacks raised while the activity was created, so each
        // test's expected list covers only its own calls.
        EngineLog.clear();
    }

    @After
    public void stop() {
        // Skips teardown when a test has already destroyed the activity itself.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Sets a non-expiring token for user u1 with the given permissions. The log is then cleared so
     * any token-change callback this triggers is not counted.
     */
    private static void signedIn(String token, String... permissions) {
        AccessToken.setCurrentAccessToken(new AccessToken(token, "u1", Set.of(permissions), null));
        EngineLog.clear();
    }

    /**
     * Builds what the login screen returns: the token, user u1, and the granted permissions as an
     * ArrayList, which is the type putStringArrayListExtra takes.
     */
    private static Intent loginResult(String token, String... permissions) {
        return new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, token).putExtra(LoginManager.EXTRA_USER_ID, "u1")
                .putStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS, new ArrayList<>(List.of(permissions)));
    }

    /** The screen the last call started answers through GameActivity.onActivityResult; gives the request. */
    private Intent answer(int resultCode, Intent result) {
        // Taking the next started screen also removes it from the queue, so each answer consumes
        // exactly one request. When none was started this returns null, and the next line then
        // throws.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, result);
        // Delivers callbacks posted to the main looper before the test reads the log.
        ShadowLooper.idleMainLooper();
        return started.intent;
    }

    /**
     * Drains the looper, then returns and clears the log, so successive checks see only the calls
     * made in between.
     */
    private static List<String> engine() {
        ShadowLooper.idleMainLooper();
        List<String> calls = EngineLog.calls();
        EngineLog.clear();
        return calls;
    }

    @Test
    public void sdkIsReadyAndQueriesNeedAValidToken() {
        assertTrue(fb.isSdkReady());
        // A token that expired at epoch millisecond 1 is not valid. Both getters return fixed
        // values instead of its data, and all four query and share calls below return false.
        AccessToken.setCurrentAccessToken(new AccessToken("old", "u0", Set.of(), new Date(1)));
        assertEquals("s17857", fb.getAccessToken());
        assertEquals("s17861", fb.getUserId());
        assertFalse(fb.queryUserInfo(1, new String[] {"u2"}));
        assertFalse(fb.readFriends(1, "s17888"));
        assertFalse(fb.sharePost(1, "hi", null, null, 0, 0));
        assertFalse(fb.sendInvite(1, "join", "f1"));

        signedIn("tok");
        assertEquals("tok", fb.getAccessToken());
        assertEquals("u1", fb.getUserId());
    }

    @Test
    public void trackersReportChangesOutsideALoginUntilStopped() {
        // A token and profile set outside any login reach the engine through the change callbacks.
        // The profile callback's argument here is s8545.
        AccessToken.setCurrentAccessToken(new AccessToken("tok", "u1", Set.of(), null));
        Profile.setCurrentProfile(new Profile("u1", null));
        assertEquals(List.of("FacebookHelper.nativeFacebookOnAccessTokenChange(tok)",
                "FacebookHelper.nativeFacebookOnProfileChange(s8545)"), engine());

        AccessToken.setCurrentAccessToken(null);
        fb.login(1, "email");
        // With login 1 still unanswered, the profile change is not reported.
        Profile.setCurrentProfile(new Profile("u1", "Ann"));
        assertEquals(List.of(), engine());
        // Login with request 2 and null permissions returns false while login 1 is still
        // unanswered.
        assertFalse(fb.login(2, null));
        // Unlike the profile change, this token change reaches the engine even though login 1 was
        // never answered.
        AccessToken.setCurrentAccessToken(new AccessToken("tok2", "u1", Set.of(), null));
        assertEquals(List.of("FacebookHelper.nativeFacebookOnAccessTokenChange(tok2)"), engine());

        // Destroying the activity stops the trackers, so a later token change is not reported.
        controller.pause().stop().destroy();
        AccessToken.setCurrentAccessToken(new AccessToken("tok3", "u1", Set.of(), null));
        assertEquals(List.of(), engine());
    }

    @Test
    public void freshLoginReportsTheUserThenLogoutClearsTheToken() {
        assertTrue(fb.login(7, "email"));
        // The screen is asked for exactly the requested permission. The result goes first to
        // FirebaseFacebookLogin, then to the login callback with request 7, the token, user u1,
        // and the name Ann from the "me" node.
        Intent asked = answer(Activity.RESULT_OK, loginResult("tok", "email"));
        assertEquals(List.of("email"), asked.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        assertEquals(List.of("FirebaseFacebookLogin.nativeFacebookSignInResult(true, tok)",
                "FacebookHelper.nativeFacebookOnLoginComplete(7, true, tok, u1, Ann, s8329)"), engine());

        // Logout clears the SDK token and reports success for request 8.
        assertTrue(fb.logout(8));
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(List.of("FacebookHelper.nativeFacebookOnLogoutComplete(8, true)"), engine());
    }

    @Test
    public void loginReusesAValidTokenAndNamesANamelessUserByTheFallback() throws Exception {
        // This "me" node has an id but no name, so the login callback carries s8328 where the name
        // would be.
        GraphRequest.putGraph("me", new JSONObject().put("s8326", "u1"));
        signedIn("tok");
        // With a valid token present, login answers from it and starts no screen.
        assertTrue(fb.login(7, "email"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of("FacebookHelper.nativeFacebookOnLoginComplete(7, true, tok, u1, s8328, s8329)"), engine());
    }

    @Test
    public void loginStartsAfreshWhenMeLacksTheUserOrFails() throws Exception {
        // A "me" node without the id field makes login discard the cached token. It reports
        // nothing and starts the login screen instead.
        GraphRequest.putGraph("me", new JSONObject().put("s8327", "Ann"));
        signedIn("tok");
        fb.login(7, "email");
        assertEquals(List.of(), engine());
        assertNull(AccessToken.getCurrentAccessToken());
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());

        // With an empty Graph the "me" read fails, with the same outcome.
        GraphRequest.clearGraph();
        signedIn("tok2");
        fb.login(8, "email");
        assertEquals(List.of(), engine());
        assertNull(AccessToken.getCurrentAccessToken());
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledAndFailedLoginsReportFalse() {
        fb.login(7, "email");
        // Cancelling reports false with fixed values to the login callback, then false to
        // FirebaseFacebookLogin. This is the reverse of the order a successful login uses.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(List.of("FacebookHelper.nativeFacebookOnLoginComplete(7, false, s8465, s8466, s8463, s8464)",
                "FirebaseFacebookLogin.nativeFacebookSignInResult(false, s25355)"), engine());

        fb.login(8, "email");
        // An error extra reaches the callback as the FacebookException's text appended after
        // s8468.
        answer(Activity.RESULT_OK, new Intent().putExtra(CallbackManager.EXTRA_ERROR, "denied"));
        assertEquals(List.of("FacebookHelper.nativeFacebookOnLoginComplete(8, false, s8469, s8470, s8471, s8468com.facebook.FacebookException: denied)",
                "FirebaseFacebookLogin.nativeFacebookSignInResult(false, s25358)"), engine());
    }

    @Test
    public void permissionRequestsAskOnlyForWhatTheTokenLacks() {
        // The token already holds public_profile, so the read request asks only for user_friends.
        // The new token tok2 is reported as a token change before the permission callback.
        signedIn("tok", "public_profile");
        assertTrue(fb.requestReadPermissions(3, "user_friends"));
        Intent asked = answer(Activity.RESULT_OK, loginResult("tok2", "public_profile", "user_friends"));
        // The default is true, so this check fails both when the request is a publish request and
        // when the extra is missing.
        assertFalse(asked.getBooleanExtra(LoginManager.EXTRA_PUBLISH, true));
        assertEquals(List.of("FacebookHelper.nativeFacebookOnAccessTokenChange(tok2)",
                "FacebookHelper.nativeFacebookOnRequestNewReadPermissionsComplete(3, true)",
                "FirebaseFacebookLogin.nativeFacebookSignInResult(true, tok2)"), engine());

        // user_friends is already granted, so this publish request completes with true without
        // starting a screen.
        assertTrue(fb.requestPublishPermissions(4, "user_friends", "s17896"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // publish_actions is missing, so a screen is started. Its audience extra must be ONLY_ME,
        // and cancelling it reports false.
        assertTrue(fb.requestPublishPermissions(5, "publish_actions", "s17896"));
        asked = answer(Activity.RESULT_CANCELED, null);
        assertEquals("ONLY_ME", asked.getStringExtra(LoginManager.EXTRA_AUDIENCE));
        assertEquals(List.of("FacebookHelper.nativeFacebookOnRequestNewPublishPermissionsComplete(4, true)",
                "FacebookHelper.nativeFacebookOnRequestNewPublishPermissionsComplete(5, false)",
                "FirebaseFacebookLogin.nativeFacebookSignInResult(false, s25355)"), engine());
    }

    @Test
    public void graphPostsLandOnTheirEdgesAndAnUnknownPathFails() throws Exception {
        signedIn("tok");
        // Each target path must already hold a JSONArray that posts are appended to. A path with
        // no node fails, as the last post shows.
        for (String edge : List.of("me/game:beat", "s17914", "s17913", "s17921", "s17849")) {
            GraphRequest.putGraph(edge, new JSONArray());
        }
        // Idling after each call keeps the callbacks in call order in the log.
        assertTrue(fb.postOpenGraph(1, "me/game:beat", new String[] {"level"}, new String[] {"3"}, true));
        ShadowLooper.idleMainLooper();
        assertTrue(fb.sharePost(2, "hi", "https://example.org", null, 0, 0));
        ShadowLooper.idleMainLooper();
        // The 4 by 2 bitmap is sent with its width and height, and the stored picture field must
        // read "4x2".
        assertTrue(fb.sharePost(3, "pic", null, Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888), 4, 2));
        ShadowLooper.idleMainLooper();
        assertTrue(fb.writeAchievements(4, "ach"));
        ShadowLooper.idleMainLooper();
        assertTrue(fb.flushLeaderboards(5, 1));
        ShadowLooper.idleMainLooper();
        // me/unknown has no node, so the call itself returns true but its callback reports false.
        assertTrue(fb.postOpenGraph(6, "me/unknown", new String[0], new String[0], false));
        assertEquals(List.of("FacebookHelper.nativeFacebookOnOpenGraphPostComplete(1, true)",
                "FacebookHelper.nativeFacebookOnSharePostComplete(2, true)",
                "FacebookHelper.nativeFacebookOnSharePostComplete(3, true)",
                "FacebookHelper.nativeFacebookOnWriteAchievementsComplete(4, true)",
                "FacebookHelper.nativeFacebookOnFlushLeaderboardsComplete(5, true)",
                "FacebookHelper.nativeFacebookOnOpenGraphPostComplete(6, false)"), engine());

        // Reads back the posted bodies, for example the open-graph post's level of "3", to check
        // which fields each call wrote.
        JSONObject post = ((JSONArray) GraphRequest.getGraph("me/game:beat")).getJSONObject(0);
        assertEquals("3", post.getString("level"));
        assertEquals("s17875", post.getString("s17873"));
        assertEquals("hi", ((JSONArray) GraphRequest.getGraph("s17914")).getJSONObject(0).getString("s17915"));
        assertEquals("4x2", ((JSONArray) GraphRequest.getGraph("s17913")).getJSONObject(0).getString("picture"));
        assertEquals("ach", ((JSONArray) GraphRequest.getGraph("s17921")).getJSONObject(0).getString("s17922"));
        // flushLeaderboards(5, 1) stores its second argument as the string "1".
        assertEquals("1", ((JSONArray) GraphRequest.getGraph("s17849")).getJSONObject(0).getString("s17850"));
    }

    @Test
    public void graphReadsAnswerFromTheGraphOrWithItsError() throws Exception {
        signedIn("tok");
        // User nodes are stored under s17880 followed by the id, so u2 is found and u9 is not.
        GraphRequest.putGraph("s17880u2", new JSONObject().put("name", "Bo"));
        GraphRequest.putGraph("me/friends", new JSONArray().put(new JSONObject().put("id", "f1")));
        // The query for u2 and u3 succeeds with Bo's data. The u9 query fails, and its error text
        // names the missing path.
        assertTrue(fb.queryUserInfo(5, new String[] {"u2", "u3"}));
        ShadowLooper.idleMainLooper();
        assertTrue(fb.queryUserInfo(6, new String[] {"u9"}));
        ShadowLooper.idleMainLooper();
        // The reported friends JSON wraps the list under s9520.
        assertTrue(fb.readFriends(7, "s17888"));
        assertEquals(List.of("FacebookHelper.nativeFacebookOnQueryUserInfoComplete(5, true, [u2, u3], {\"name\":\"Bo\"}, s8553)",
                "FacebookHelper.nativeFacebookOnQueryUserInfoComplete(6, false, [u9], s8553, Unknown path: s17880u9)",
                "FacebookHelper.nativeFacebookOnReadFriendsComplete(7, true, {\"s9520\":[{\"id\":\"f1\"}]}, s9522)"), engine());
    }

    @Test
    public void dialogsReportTheirScreensResults() {
        signedIn("tok");
        // The share dialog receives the link as a Uri extra, and an OK answer reports success.
        assertTrue(fb.shareLink(1, "https://example.org/x"));
        Intent asked = answer(Activity.RESULT_OK, new Intent());
        assertEquals(Uri.parse("https://example.org/x"), asked.getParcelableExtra(ShareDialog.EXTRA_LINK));
        assertTrue(fb.sharePhoto(2, Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888), 4, 2));
        // Cancelling the photo dialog reports false.
        answer(Activity.RESULT_CANCELED, null);
        assertTrue(fb.sendInvite(3, "join", "f1"));
        // The invite is addressed to f1. The returned recipients f1 and f2 are reported joined by
        // s9483.
        asked = answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra(GameRequestDialog.EXTRA_RECIPIENTS,
                new ArrayList<>(List.of("f1", "f2"))));
        assertEquals("f1", asked.getStringExtra(GameRequestDialog.EXTRA_TO));
        assertTrue(fb.showAppInviteDialog(4, "https://example.org/app", ""));
        // An OK answer that carries an error extra still reports false.
        answer(Activity.RESULT_OK, new Intent().putExtra(CallbackManager.EXTRA_ERROR, "no app"));
        assertEquals(List.of("FacebookHelper.nativeFacebookOnShareLinkContentComplete(1, true)",
                "FacebookHelper.nativeFacebookOnSharePhotoContentComplete(2, false)",
                "FacebookHelper.nativeFacebookOnSendInviteComplete(3, true, f1s9483f2, s9484)",
                "FacebookHelper.nativeFacebookOnAppInviteComplete(4, false)"), engine());
    }

    @Test
    public void firebaseFacebookLoginUsesTheCachedTokenOrLogsIn() {
        FirebaseFacebookLogin login = activity.firebaseFacebookLogin;
        // The first logIn starts the login screen. The second reuses the token that screen
        // produced, starts nothing, and reports the same token again.
        login.logIn();
        answer(Activity.RESULT_OK, loginResult("tok", "public_profile"));
        login.logIn();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of("FacebookHelper.nativeFacebookOnAccessTokenChange(tok)",
                "FirebaseFacebookLogin.nativeFacebookSignInResult(true, tok)",
                "FirebaseFacebookLogin.nativeFacebookSignInResult(true, tok)"), engine());

        // logOut2 clears the SDK token, so the next logIn has to start the screen again.
        login.logOut2();
        assertNull(AccessToken.getCurrentAccessToken());
        login.logIn();
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
