/*
 * Drives the wallet SDK's Unreal bridge end to end. Messages enter through NativeReceiver, either
 * as async calls with a transaction id or as sync calls that return a string. Async replies come
 * back as the last NativeSender entry in the engine log. When the SDK opens its wallet page, the
 * test finds that WebView on top of the activity's content and calls the page's JavaScript bridge
 * to answer connect, sign and close requests. Each test starts initialized, with the connection
 * manager reset and the log cleared, and ends with the activity destroyed.
 */
package com.valdaria.wemixsdk.plugin.unreal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrivel.ue4.GameActivity;
import com.evrivel.ue4.GameStart;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valdaria.wemixsdk.plugin.unreal.communicator.NativeReceiver;

import engine.EngineLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.wallet.WalletConnectManager;
import sdk.wallet.NotConnectedException;
import session.WalletSessionManager;
import wallet.webview.WebViewController;

/**
 * The engine's wallet calls, from NativeReceiver to the reply in the engine log. The wallet page
 * is driven through its JavaScript bridge, as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletBridgeTest {
    /**
     * Status the bridge appends to each successful async reply the tests check.
     */
    static final String OK = "s31202";
    ActivityController<GameActivity> controller;
    GameActivity activity;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // Initialized before the log is cleared, so the init reply does not appear in each test's
        // log; reset then drops any connection left by an earlier test.
        initialize("http://localhost/");
        WalletConnectManager.INSTANCE.reset();
        EngineLog.clear();
    }

    @After
    public void tearDown() {
        // Runs the activity through pause, stop and destroy, ending its lifecycle before the next
        // test builds a new one.
        controller.pause().stop().destroy();
    }

    static void initialize(String host) throws Exception {
        // The debug flags and supported-wallet list travel inside the data string, which the
        // receiver parses as JSON.
        async("init", "s4763", "{\"wemixHost\":\"" + host + "\",\"webBaseUrl\":\"http://localhost/wallet/\","
                + "\"isDebug\":true,\"isLogging\":true,\"supportWallet\":[\"una\"]}");
    }

    static void async(String txId, String scheme, String data) throws Exception {
        Map<String, String> message = new HashMap<>();
        message.put("txId", txId);
        message.put("scheme", scheme);
        message.put("data", data);
        // Gson escapes the data, so JSON data such as the init config arrives intact.
        NativeReceiver.recvMessageAsync(new Gson().toJson(message));
    }

    static String sync(String scheme, String data) throws Exception {
        // The message is built by plain concatenation, so callers pass only data that needs no
        // JSON escaping.
        return NativeReceiver.recvMessageSync("{\"txId\":\"s\",\"scheme\":\"" + scheme + "\",\"data\":\"" + data + "\"}");
    }

    static String reply() {
        List<String> calls = EngineLog.calls();
        // Null when nothing was logged, which the tests use to show that a call produced no reply.
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    static String error(int code, String message) {
        // Example: error(100, "x") gives "s18839100s18840xs18841".
        return "s18839" + code + "s18840" + message + "s18841";
    }

    /** The wallet page's bridge in the WebView the SDK put over the activity. */
    WebViewController.Bridge page() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The SDK adds its page last, so the topmost child is the WebView.
        WebView webView = (WebView) content.getChildAt(content.getChildCount() - 1);
        return (WebViewController.Bridge) shadowOf(webView).getJavascriptInterface("s14291");
    }

    void connectUna(String txId, String scheme) throws Exception {
        async(txId, scheme, "1001");
        // The chain id sent, 1001, matches the one the page reports back.
        page().onConnectResult("una_wallet", "0xabc", 1001);
    }

    @Test
    public void initializeRepliesAndGettersAnswer() throws Exception {
        initialize("http://localhost/");
        // Re-initializing replies under the init id with the OK status.
        assertEquals("NativeSender.nativeRecvMessage(init, s27164, " + OK + ")", reply());
        assertEquals("s27179", sync("s4779", ""));
        assertEquals("s27178", sync("s4791", ""));
        assertEquals("s27182", sync("s4786", "metamask"));
        // Before any connection, the chain info carries the configured host and chain id 0.
        assertEquals("{\"host\":\"http://localhost/\",\"chainId\":0}", sync("s4776", ""));
        assertEquals("s5601", sync("s4777", ""));
        assertEquals("s27176", sync("s4787", ""));
    }

    @Test
    public void notInitializedRefusesConnect() throws Exception {
        java.lang.reflect.Field field = WalletSessionManager.class.getDeclaredField("initialized");
        field.setAccessible(true);
        // Clears the singleton's initialized flag by reflection to reach the uninitialized state
        // without a fresh process.
        field.set(WalletSessionManager.getInstance(), false);
        assertThrows(NotConnectedException.class, () -> async("c", "s4758", "1001"));
        assertThrows(NotConnectedException.class, () -> sync("s4786", "una"));
        // Both calls throw, and the log stays empty.
        assertEquals(null, reply());
    }

    @Test
    public void unknownSchemeIsIgnoredAndMalformedJsonThrows() throws Exception {
        async("x", "nothing", "");
        // An unknown async scheme is dropped without a reply, while an unknown sync scheme answers
        // with a fixed string.
        assertEquals(null, reply());
        assertEquals("s4775", sync("nothing", ""));
        // A malformed message fails in Gson's parsing.
        assertThrows(JsonSyntaxException.class, () -> NativeReceiver.recvMessageAsync("{txId"));
    }

    @Test
    public void connectThenGettersSwitchChainAndDisconnect() throws Exception {
        connectUna("c1", "s4758");
        assertEquals("NativeSender.nativeRecvMessage(c1, {\"address\":\"0xabc\",\"chainId\":1001,\"wallet\":\"s28477\"}, "
                + OK + ")", reply());
        assertEquals("s27177", sync("s4791", ""));
        assertEquals("0xabc", sync("s4790", ""));
        assertEquals("s28477", sync("s4782", ""));
        // Switching to chain 1002 succeeds, and the chain getter then reports it.
        assertEquals("s27185", sync("s4788", "1002"));
        assertEquals("1002", sync("s4785", ""));

        async("d1", "s4764", "");
        // The disconnect reply is sent only once the page confirms.
        page().onDisconnect();
        assertEquals("NativeSender.nativeRecvMessage(d1, s27172, " + OK + ")", reply());
        assertEquals("s27178", sync("s4791", ""));
        // The same switch after disconnect fails with code 191 and a not-connected message, in the
        // sync error layout.
        assertEquals("s27186191s27187Not connected to Wallet.s27188", sync("s4788", "1"));
    }

    @Test
    public void forcedConnectAndCancelledConnect() throws Exception {
        async("f1", "s4761", "1001");
        page().onConnectResult("una_wallet", "0xabc", 1001);
        assertTrue(reply().startsWith("NativeSender.nativeRecvMessage(f1, {\"address\":\"0xabc\""));

        async("c2", "s4770", "1001");
        // Closing the page instead of connecting cancels the request with code 100.
        page().onCloseWebView();
        assertEquals("NativeSender.nativeRecvMessage(c2, s5596, " + error(100, "The user has canceled the request.") + ")", reply());
    }

    @Test
    public void signMessageTransactionAndPlaySign() throws Exception {
        async("s0", "s4753", "hello");
        // Signing before any connection fails with code 302.
        assertEquals("NativeSender.nativeRecvMessage(s0, s27165, " + error(302, "This method is not supported by the currently connected wallet.") + ")", reply());

        connectUna("c1", "s4758");
        async("s1", "s4753", "hello");
        page().onSignDataRequested();
        // The page's sign request makes the SDK evaluate script carrying the message; the replace
        // drops the object prefix, so only the call itself is compared.
        assertEquals("s29238({\"message\":\"hello\"})", shadowOf(currentWebView()).getLastEvaluatedJavascript().replace("s14292.", ""));
        page().onSignResult("0xsig", "una");
        assertEquals("NativeSender.nativeRecvMessage(s1, {\"signature\":\"0xsig\"}, " + OK + ")", reply());

        async("s2", "s4755", "{\"s18106\":\"0xhash\",\"s18108\":{\"to\":\"0x1\"},\"s18110\":\"fd\"}");
        page().onSignResult("0xtxsig", "0xraw");
        // A transaction signature reply carries the signature, the raw data, and the raw
        // transaction from the page's second argument.
        assertTrue(reply().startsWith("NativeSender.nativeRecvMessage(s2, {\"signature\":\"0xtxsig\",\"rawData\":"));
        assertTrue(reply().endsWith("\"rawTx\":\"0xraw\"}, " + OK + ")"));

        async("p1", "s4760", "{\"s27183\":\"s27189\",\"s27163\":\"wemix\",\"s27184\":{\"text\":\"hi\"}}");
        // A page sign error of -2 reaches the engine as a cancellation, code 100.
        page().onSignError(-2, "cancel");
        assertEquals("NativeSender.nativeRecvMessage(p1, s5244, "
                + error(100, "The user has canceled the request.") + ")", reply());
    }

    @Test
    public void connectPluginSignsAndLosesSession() throws Exception {
        connectUna("c1", "s4770");
        assertEquals("s5599", sync("s4781", ""));
        assertEquals("0xabc", sync("s4784", ""));
        assertEquals("1001", sync("s4792", ""));
        assertEquals("s28477", sync("s4783", ""));
        // Under this connect scheme, the chain switch answers with its own success string.
        assertEquals("s5603", sync("s4794", "1002"));

        async("s1", "s4762", "hello");
        page().onSignResult("0xsig", "una");
        assertEquals("NativeSender.nativeRecvMessage(s1, {\"signature\":\"0xsig\"}, " + OK + ")", reply());

        async("s2", "s4757", "{\"s18106\":\"0xhash\",\"s18108\":{},\"s18110\":\"fd\"}");
        // With page error -204 the engine gets code 305, and the status getter below changes.
        page().onSignError(-204, "gone");
        assertEquals("NativeSender.nativeRecvMessage(s2, s5598, " + error(305,
                "The session has been deleted or has expired. Please call connect()") + ")", reply());
        assertEquals("s5600", sync("s4781", ""));

        async("d1", "s4754", "");
        page().onDisconnect();
        assertEquals("NativeSender.nativeRecvMessage(d1, s5594, " + OK + ")", reply());
    }

    @Test
    public void savedSessionComesBackOnInitialize() throws Exception {
        connectUna("c1", "s4770");
        // The chain is switched to 1002 before memory is cleared.
        sync("s4794", "1002");
        // as after a restart: nothing in memory
        GameStart.set(WalletConnectManager.class, null, "connected", false);
        GameStart.set(WalletConnectManager.class, null, "account", "");
        GameStart.set(WalletConnectManager.class, null, "chainId", 0);
        GameStart.set(WalletConnectManager.class, null, "walletType", model.WalletType.NONE);
        // Initialize restores the saved account and the switched chain, 1002, rather than the 1001
        // used to connect.
        initialize("http://localhost/");
        assertEquals("s5599", sync("s4781", ""));
        assertEquals("0xabc", sync("s4784", ""));
        assertEquals("1002", sync("s4792", ""));
    }

    @Test
    public void metamaskSignsTheTransactionHashAndFixesV() throws Exception {
        async("c1", "s4770", "1");
        // A connect result naming this wallet type changes how transactions are signed below.
        page().onConnectResult("metamask", "0xmm", 1);
        String body = "0x" + "a".repeat(128);
        async("t1", "s4757", "{\"s18106\":\"0xhash\",\"s18108\":{},\"s18110\":\"fd\"}");
        page().onSignDataRequested();
        // For this wallet type, the page is asked to sign the transaction hash 0xhash.
        assertEquals("s14292.s29289({\"message\":\"0xhash\"})", shadowOf(currentWebView()).getLastEvaluatedJavascript());
        page().onSignResult(body + "1c", "0xraw");
        // The 128 hex digits pass through unchanged, while the final byte 1c becomes 01.
        assertEquals("NativeSender.nativeRecvMessage(t1, {\"signature\":\"" + body + "01\",\"rawTx\":\"0xraw\"}, " + OK + ")", reply());
    }

    @Test
    public void wrongWalletTypeAndPageErrors() throws Exception {
        async("c1", "s4770", "1");
        // Connected with a wallet type that the calls below do not support.
        page().onConnectResult("wemix_wallet", "0xw", 1);
        String unsupported = "This method is not supported by the currently connected wallet.";
        async("s1", "s4762", "hi");
        assertEquals("NativeSender.nativeRecvMessage(s1, s5597, " + error(302, unsupported) + ")", reply());
        // The sync chain switch fails with the same code, 302, in the sync error layout.
        assertEquals("s5604302s5605" + unsupported + "s5606", sync("s4794", "2"));

        async("c2", "s4770", "1");
        // A page connect error of -5 reaches the engine as code 303.
        page().onConnectError(-5, "no");
        assertEquals("NativeSender.nativeRecvMessage(c2, s5596, " + error(303, "The wallet to connect is not supported.") + ")", reply());
    }

    @Test
    public void walletVersionAndInstalledWallets() throws Exception {
        sdk.wallet.WalletUtils.INSTANCE.saveWalletVersion("2.1");
        // The saved wallet version reads back as saved.
        assertEquals("2.1", sdk.wallet.WalletUtils.INSTANCE.getWalletVersion());

        assertEquals(false, sdk.WalletSdk.isWalletInstalled(model.WalletType.UNA_WALLET));
        android.content.pm.PackageInfo wallet = new android.content.pm.PackageInfo();
        wallet.packageName = "s32306";
        // Installing a package under the name the SDK looks for makes the wallet count as
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(wallet);
        assertEquals(true, sdk.WalletSdk.isWalletInstalled(model.WalletType.UNA_WALLET));
    }

    WebView currentWebView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Same lookup as page(), but returns the WebView itself so its last evaluated script can
        // be read.
        return (WebView) content.getChildAt(content.getChildCount() - 1);
    }
}
