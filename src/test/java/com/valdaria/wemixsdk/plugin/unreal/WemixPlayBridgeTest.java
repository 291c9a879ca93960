/*
 * Drives the game bridge's play-wallet calls end to end against a MockWebServer whose dispatcher
 * plays the auth server: request ids come from a counter, polls answer pending until the test puts
 * a result into confirmed, and token and user endpoints answer by request body or bearer token.
 * Each test sends calls through the async and sync helpers, takes the link the bridge opened with
 * walletLink, then simulates the return to the foreground with returnFromWallet; await drives the
 * main looper until a reply or a counter shows up. The counters and the confirmed map persist
 * through a test, so request ids and poll counts accumulate.
 */
package com.valdaria.wemixsdk.plugin.unreal;

import static com.valdaria.wemixsdk.plugin.unreal.WalletBridgeTest.async;
import static com.valdaria.wemixsdk.plugin.unreal.WalletBridgeTest.error;
import static com.valdaria.wemixsdk.plugin.unreal.WalletBridgeTest.reply;
import static com.valdaria.wemixsdk.plugin.unreal.WalletBridgeTest.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;

import com.evrivel.ue4.GameActivity;
import com.evrivel.ue4.GameStart;

import engine.EngineLog;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The play wallet's calls: the wallet app approves a request, the game polls the auth server for
 * it when it comes back to the foreground. The server is a mockwebserver on loopback; the test
 * confirms requests as the wallet app would.
 */
@RunWith(RobolectricTestRunner.class)
public class WemixPlayBridgeTest {
    final MockWebServer server = new MockWebServer();
    /**
     * Results approved in the wallet app, keyed by request id; a poll for an id absent here gets
     * pending.
     */
    final Map<String, String> confirmed = new ConcurrentHashMap<>();
    /**
     * Counts created requests, so the nth request of a test gets the id reqN.
     */
    final AtomicInteger prepared = new AtomicInteger();
    /**
     * Counts every poll of any request over the whole test; tests wait on exact totals of it.
     */
    final AtomicInteger polls = new AtomicInteger();
    ActivityController<GameActivity> controller;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/app/requests")) {
                    return json("{\"request_id\":\"req" + prepared.incrementAndGet() + "\",\"expires_in\":300}");
                }
                if (path.startsWith("/app/requests/")) {
                    polls.incrementAndGet();
                    // 14 is the length of "/app/requests/", so "/app/requests/req2?..." yields
                    // req2.
                    String id = path.substring(14, path.indexOf('?'));
                    String result = confirmed.get(id);
                    // The approved result is JSON-encoded as a string, so an array result such as
                    // ["0xs1"] arrives as a quoted string, not as a nested array.
                    return json(result == null ? "{\"status\":\"pending\",\"result\":\"\"}"
                            : "{\"status\":\"confirm\",\"result\":" + new com.google.gson.Gson().toJson(result) + "}");
                }
                // The body is read only for paths past the polling branches.
                String body = request.getBody().readUtf8();
                if (path.equals("/oauth/token") && body.contains("\"auth-code\"")) {
                    return json("{\"access_token\":\"at1\",\"refresh_token\":\"rt1\",\"expires_in\":7200}");
                }
                if (path.equals("/oauth/token/refresh") && body.contains("\"rt1\"")) {
                    return json("{\"access_token\":\"at2\",\"refresh_token\":\"\",\"expires_in\":7200}");
                }
                // The token check accepts only the refreshed token at2; at1 or anything else falls
                // through to the 400 branch.
                if (path.equals("/oauth/token/check") && request.getHeader("Authorization").endsWith("at2")) {
                    return json("{}");
                }
                // Any other token call, such as an exchange whose body lacks the quoted auth-code
                // or a refresh without rt1, gets 400 auth_code_expired; this must stay below the
                // exact /oauth/token paths, which share the prefix.
                if (path.startsWith("/oauth/token")) {
                    return new MockResponse().setResponseCode(400).setBody("{\"error\":\"auth_code_expired\"}");
                }
                // User info answers only for at1, the token the code exchange issues.
                if (path.equals("/oauth/userinfo") && request.getHeader("Authorization").endsWith("at1")) {
                    return json("{\"userid\":\"u1\",\"address\":\"0xplay\"}");
                }
                return new MockResponse().setResponseCode(401).setBody("{\"error\":\"unauthorized\"}");
            }
        });
        server.start();
        // The process and activity are set up before initialize, which is given the server's base
        // URL.
        GameStart.startProcess();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        WalletBridgeTest.initialize(server.url("/").toString());
        EngineLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Ends each test with the s4767 call, after which connectSignAndDisconnect sees the s4789
        // status back at s22364, as before any connect.
        async("d", "s4767", "");
        server.shutdown();
        controller.pause().stop().destroy();
    }

    static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * Checks the condition up to 300 times, each time advancing the main looper 100 ms of virtual
     * time and sleeping 10 ms of real time so background threads such as the server's can run; the
     * test fails if it never holds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = false;
        for (int i = 0; i < 300 && !(met = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(met);
    }

    /** The link the game opened in the wallet app. */
    static String walletLink() throws InterruptedException {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call takes the next link
        // in order.
        await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0].getDataString();
    }

    /** The user leaves the wallet app and the game comes back to the foreground. */
    void returnFromWallet() {
        // A full pause, stop, 1 s idle, restart and resume gives the bridge the
        // background-to-foreground cycle on which it polls.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
    }

    static void awaitReply(String txId) throws InterruptedException {
        // Matches the reply by its transaction id prefix, so a reply left from an earlier call
        // does not satisfy it.
        await(() -> reply() != null && reply().startsWith("NativeSender.nativeRecvMessage(" + txId + ","));
    }

    @Test
    public void withoutWalletAppConnectFails() throws Exception {
        // No package is installed, so connect answers at once with error 190 and the status stays
        // s22364.
        async("p0", "s4768", "");
        assertEquals("NativeSender.nativeRecvMessage(p0, s22360, " + error(190, "Wallet is not installed.") + ")", reply());
        assertEquals("s22364", sync("s4789", ""));
    }

    static void installWalletApp() {
        // A bare package under this name is enough for the bridge to treat the wallet app as
        // installed.
        PackageInfo walletApp = new PackageInfo();
        walletApp.packageName = "s4743";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(walletApp);
    }

    @Test
    public void refusedWithAdbOnGivenUpWhenNeverApprovedAndExpiredCode() throws Exception {
        installWalletApp();
        // With the ADB_ENABLED global setting at 1, connect is refused at once with error 193; the
        // setting goes back to 0 before the next call.
        android.provider.Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Global.ADB_ENABLED, 1);
        async("p1", "s4768", "");
        assertEquals("NativeSender.nativeRecvMessage(p1, s22360, "
                + error(193, "ALWAYS_FINISH_ACTIVITIES option in device settings must be disabled.") + ")", reply());
        android.provider.Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Global.ADB_ENABLED, 0);

        // Prepares req1; nothing is confirmed, so all three polls answer pending and the bridge
        // gives up with error 104.
        async("p2", "s4768", "");
        walletLink();
        returnFromWallet();
        awaitReply("p2");
        assertEquals(3, polls.get());
        assertTrue(reply().endsWith(error(104, "The process has been canceled while processing the request.") + ")"));

        // Prepares req2 and approves it with old-code; the exchange body lacks the quoted
        // auth-code, so /oauth/token answers 400 auth_code_expired and the reply is error 103.
        async("p3", "s4768", "");
        walletLink();
        confirmed.put("req2", "old-code");
        returnFromWallet();
        awaitReply("p3");
        assertTrue(reply().endsWith(error(103, "The request has expired") + ")"));
    }

    @Test
    public void sessionRefreshesWhenExpiringAndValidatesWhenFresh() throws Exception {
        session.AuthManager auth = new session.AuthManager("game-client");
        session.SessionStore store = session.SessionStore.INSTANCE;
        Boolean[] ok = new Boolean[1];
        // With 60 left, checkSession refreshes with rt1 and gets at2 plus an empty refresh token;
        // the store still holds rt1 afterwards, so an empty refresh token in a response does not
        // replace the stored one.
        store.save("at1", "rt1", 60);
        auth.checkSession(r -> { ok[0] = r; return kotlin.Unit.INSTANCE; });
        await(() -> ok[0] != null);
        assertTrue(ok[0]);
        assertEquals("at2", store.getAccessToken());
        assertEquals("rt1", store.getRefreshToken());
        ok[0] = null;
        // The second check also succeeds; at2 is the only token /oauth/token/check accepts.
        auth.checkSession(r -> { ok[0] = r; return kotlin.Unit.INSTANCE; });
        await(() -> ok[0] != null);
        assertTrue(ok[0]);

        store.save("at3", "", 7200);
        // Whether the check refreshes with rt-old or checks an empty access token, the dispatcher
        // answers 400, so the result is false.
        store.save("", "rt-old", 60);
        ok[0] = null;
        auth.checkSession(r -> { ok[0] = r; return kotlin.Unit.INSTANCE; });
        await(() -> ok[0] != null);
        assertEquals(false, ok[0]);
        store.clear();
        assertEquals(false, store.isLoggedIn());
    }

    @Test
    public void connectSignAndDisconnect() throws Exception {
        installWalletApp();
        // Before any connect the s4778 query answers s22365.
        assertEquals("s22365", sync("s4778", ""));

        async("p1", "s4768", "");
        // The first request of this test is req1, and its id appears in the opened link.
        assertTrue(walletLink().startsWith("s4727auths4728req1s4729"));
        // Approved before the return, so the first poll confirms and the bridge exchanges
        // auth-code for at1, then fetches u1 and 0xplay with it.
        confirmed.put("req1", "auth-code");
        returnFromWallet();
        awaitReply("p1");
        assertEquals("NativeSender.nativeRecvMessage(p1, {\"userId\":\"u1\",\"address\":\"0xplay\"}, s31202)", reply());
        assertEquals("s22363", sync("s4789", ""));
        assertEquals("u1", sync("s4793", ""));
        assertEquals("0xplay", sync("s4780", ""));

        async("s1", "s4771", "{\"messages\":[\"hi\"],\"memo\":{\"useMemo\":true,\"text\":\"Pay\",\"color\":\"red\"}}");
        String link = walletLink();
        // The token follows the five-character s4730 marker, hence the offset; its second
        // dot-separated part holds the URL-safe Base64 claims.
        String jwt = link.substring(link.indexOf("s4730") + 5);
        String claims = new String(Base64.decode(jwt.split("\\.")[1], Base64.URL_SAFE));
        assertTrue(claims, claims.contains("\"s32089\":[1],\"s32090\":[{\"s32086\":\"hi\"}],\"s32091\":[\"Pay\"],\"s32092\":[\"red\"]"));
        returnFromWallet();
        // The first poll of req2 brings the shared count to 2 (req1 took one) and answers pending;
        // only then is the result approved, so a later poll confirms.
        await(() -> polls.get() == 2);
        confirmed.put("req2", "[\"0xs1\"]");
        awaitReply("s1");
        assertEquals("NativeSender.nativeRecvMessage(s1, {\"signatures\":[\"0xs1\"]}, s31202)", reply());

        async("t1", "s4765", "{\"hash\":\"0xh\",\"memo\":{\"useMemo\":false}}");
        link = walletLink();
        claims = new String(Base64.decode(link.substring(link.indexOf("s4730") + 5).split("\\.")[1], Base64.URL_SAFE));
        // With useMemo false the claims hold s32120 and green where the memo text and color went,
        // and 2 where the sign call had 1.
        assertTrue(claims, claims.contains("\"s32089\":[2],\"s32090\":[{\"s32086\":\"0xh\"}],\"s32091\":[\"s32120\"],\"s32092\":[\"green\"]"));
        returnFromWallet();
        // The count runs over the whole test, so 5 includes the polls made for req1 and req2.
        await(() -> polls.get() == 5);
        confirmed.put("req3", "[\"0xt1\"]");
        awaitReply("t1");
        assertEquals("NativeSender.nativeRecvMessage(t1, {\"signatures\":[\"0xt1\"]}, s31202)", reply());

        async("s2", "s4771", "{\"messages\":[\"hi\"],\"memo\":{\"useMemo\":false}}");
        walletLink();
        // 0xs2 is not a JSON array like the other approved results, and the bridge replies with
        // error 199.
        confirmed.put("req4", "0xs2");
        returnFromWallet();
        awaitReply("s2");
        assertEquals("NativeSender.nativeRecvMessage(s2, s22362, " + error(199, "An internal error has occurred.") + ")", reply());

        // a restart: nothing in memory, the saved session comes back with its user
        GameStart.set(session.SessionStore.class, null, "accessToken", "");
        GameStart.set(session.SessionStore.class, null, "refreshToken", "");
        GameStart.set(session.SessionStore.class, null, "expiresAt", 0L);
        WalletBridgeTest.initialize(server.url("/").toString());
        // The stored user comes back asynchronously after initialize, hence the wait on getUserId.
        await(() -> play.PlaySdk.getUserId().equals("u1"));
        assertEquals("s22363", sync("s4789", ""));
        assertEquals("0xplay", sync("s4780", ""));

        async("d1", "s4767", "");
        // After s4767 the status is s22364 again, the value seen before any connect.
        assertEquals("s22364", sync("s4789", ""));
    }
}
