/*
 * Drives SdkAdManager end to end with its controller WebView shadowed. The test plays the
 * controller page by posting JSON messages to the page's JavaScript interface. It then reads the
 * last evaluated script to see what the manager sent to the page. Page replies and outgoing
 * scripts wait on the main looper, so idle must run before each assertion. One Recorder implements
 * all three listener interfaces and records each callback as a string, so order can be compared.
 * setUp creates the singleton manager, and tearDown destroys it and clears the static network
 * configuration, so each test starts fresh.
 */
package com.ironsource.sdk.ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ironsource.sdk.AdRequest;
import com.ironsource.sdk.AdSize;
import com.ironsource.sdk.controller.WebController;
import com.ironsource.sdk.listeners.BannerListener;
import com.ironsource.sdk.listeners.InterstitialListener;
import com.ironsource.sdk.listeners.RewardedListener;
import com.ironsource.sdk.model.AdTypes.AdFormat;
import com.ironsource.sdk.model.ParsedConfig;
import com.ironsource.sdk.orientation.OrientationHelper;
import com.ironsource.sdk.service.SessionService;
import com.ironsource.sdk.utils.SDKUtils;
import com.ironsource.sdk.utils.SharedPreferencesManager;
import com.ironsource.sdk.webview2.ContainerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SdkAdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built per test instance, so each test gets its own started activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder listener = new Recorder();
    private SdkAdManager manager;

    @Before
    public void setUp() {
        // Cast to the concrete class so tests can reach controller and adStore.
        manager = (SdkAdManager) SdkAdManager.createInstance("key", "user", app);
    }

    @After
    public void tearDown() {
        // Destroying resets the singleton. Otherwise the next test's createInstance would return
        // this manager and its page.
        manager.destroy(null);
        // The network configuration is static, and one test sets it. Clearing it keeps that
        // setting out of later tests.
        SDKUtils.setNetworkConfiguration(null);
    }

    @Test
    public void createInstanceKeepsOneManagerUntilDestroy() {
        // A second createInstance returns the same object but still replaces the session's app key
        // and user id.
        assertSame(manager, SdkAdManager.createInstance("key2", "user2", app));
        assertEquals("key2", SessionService.getInstance().getAppKey());
        assertEquals("user2", SessionService.getInstance().getUserId());
        assertSame(manager, SdkAdManager.getInstance(app));

        // The old page is kept to check that destroy ended it and that getInstance then builds a
        // new one.
        WebController page = manager.controller.webController;
        manager.destroy(null);
        assertTrue(shadowOf(page).wasDestroyCalled());
        manager = SdkAdManager.getInstance(app);
        assertNotSame(page, manager.controller.webController);
        // Destroy also clears the session's app key.
        assertNull(SessionService.getInstance().getAppKey());
    }

    @Test
    public void rewardedInitWaitsForThePageAndAnswersTheListener() {
        // Until the page reports ready, no script is evaluated. The init call is held and sent
        // once "ready" arrives.
        manager.initRewardedVideo("key", "user", "rv1", new HashMap<String, String>(), listener);
        idle();
        assertNull(lastScript());
        page("{event:ready}");
        assertTrue(lastScript().startsWith("initRewardedVideo("));

        // Page messages are matched by format and id. The credit for "other" has no registered
        // unit, so only the rv1 credit reaches the listener, with its amount 5.
        page("{event:initSuccess, format:RewardedVideo, id:rv1, data:'{}'}");
        page("{event:credited, format:RewardedVideo, id:rv1, amount:5}");
        page("{event:credited, format:RewardedVideo, id:other, amount:5}");
        assertEquals(asList("rvInitSuccess", "rvCredited 5"), listener.calls);
    }

    @Test
    public void initFailureReachesTheListenerAndUnknownIdsAreDropped() {
        // The page's failure for is1 reaches the listener. The direct call with the id "unknown"
        // matches nothing and adds no entry.
        manager.initInterstitial("key", "user", "is1", new HashMap<String, String>(), listener);
        page("{event:ready}");
        page("{event:initFailed, format:Interstitial, id:is1, error:'no fill'}");
        manager.onAdInitFailed(AdFormat.Interstitial, "unknown", "no fill");
        assertEquals(asList("interstitialInitFailed no fill"), listener.calls);
    }

    @Test
    public void interstitialLoadShowAndReload() {
        // Ready goes first so that the load call is not held back.
        page("{event:ready}");
        AdRequest request = request("is1", null);
        // A null size makes the request an Interstitial, so loadAd evaluates loadInterstitial.
        manager.loadAd(activity, request, new HashMap<String, String>());
        idle();
        assertTrue(lastScript().startsWith("loadInterstitial("));
        page("{event:loadSuccess, format:Interstitial, id:is1}");
        // A load success makes is1 available, and a show success makes it unavailable again.
        assertTrue(manager.isAvailable("is1"));

        manager.showInterstitial(request, new HashMap<String, String>());
        idle();
        assertTrue(lastScript().startsWith("showInterstitial("));
        page("{event:showSuccess, format:Interstitial, id:is1}");
        assertFalse(manager.isAvailable("is1"));

        // The same request is loaded again. The page's error text "timeout" becomes the listener's
        // argument.
        manager.loadAd(activity, request, new HashMap<String, String>());
        idle();
        page("{event:loadFailed, format:Interstitial, id:is1, error:timeout}");
        assertEquals(asList("interstitialLoadSuccess", "interstitialShowSuccess", "interstitialLoadFailed timeout"), listener.calls);
    }

    @Test
    public void unknownAndCancelledRequests() {
        page("{event:ready}");
        AdRequest unknown = request("none", null);
        // Showing an id that was never loaded evaluates no script. isRequestCancelled is false for
        // that unknown request.
        manager.showInterstitial(unknown, new HashMap<String, String>());
        idle();
        assertNull(lastScript());
        assertFalse(manager.isRequestCancelled(unknown));

        AdRequest request = request("is1", null);
        manager.loadAd(activity, request, new HashMap<String, String>());
        idle();
        // The flag is set on the copy held in adStore, keyed by format and id. isRequestCancelled
        // must look it up there for the assertion to hold.
        manager.adStore.getRequest(AdFormat.Interstitial, "is1").cancelled = true;
        assertTrue(manager.isRequestCancelled(request));
    }

    @Test
    public void bannerLoadHandsItsViewToTheListenerAndReloads() throws Exception {
        page("{event:ready}");
        // A non-null size makes the request a Banner, so loadAd evaluates loadBanner.
        AdRequest banner = request("b1", new AdSize(320, 50, "banner"));
        manager.loadAd(activity, banner, new HashMap<String, String>());
        idle();
        assertTrue(lastScript().startsWith("loadBanner("));
        // On load success the manager builds a ContainerView and hands it to onBannerLoadSuccess.
        // Its width comes from the AdSize (320), its WebView loads the given url, and the page
        // then receives bannerLoaded.
        page("{event:loadSuccess, format:Banner, id:b1, url:'https://ads.test/b1.html'}");
        assertEquals(320, listener.bannerView.getLayoutParams().width);
        assertEquals("https://ads.test/b1.html", shadowOf(listener.bannerView.getWebView()).getLastLoadedUrl());
        assertTrue(lastScript().startsWith("bannerLoaded("));

        manager.showBanner(activity, new HashMap<String, String>());
        idle();
        assertTrue(lastScript().startsWith("showBanner("));
        // Only a notification whose eventId is "s14478" becomes a show success. The notification
        // with "other" adds nothing.
        page("{event:notification, format:Banner, id:b1, eventId:other}");
        page("{event:notification, format:Banner, id:b1, eventId:s14478}");
        assertEquals(asList("bannerLoadSuccess", "bannerShowSuccess"), listener.calls);

        // After a show, a reload sends loadBanner again, and the page's failure reaches
        // onBannerLoadFail with "gone".
        manager.loadAd(activity, banner, new HashMap<String, String>());
        idle();
        assertTrue(lastScript().startsWith("loadBanner("));
        page("{event:loadFailed, format:Banner, id:b1, error:gone}");
        assertEquals(asList("bannerLoadSuccess", "bannerShowSuccess", "bannerLoadFail gone"), listener.calls);

        // the game destroys the view twice from another thread before the UI thread runs
        Thread destroyer = new Thread(() -> {
            listener.bannerView.destroy("d", "e");
            listener.bannerView.destroy("d", "e");
        });
        // join makes both destroy calls finish before idle runs the work they queued. Afterwards
        // the view's controller must be null.
        destroyer.start();
        destroyer.join();
        idle();
        assertNull(listener.bannerView.controller);
    }

    @Test
    public void lifecycleReachesTheControllerPage() {
        // Both lifecycle calls on the manager reach the controller's WebView.
        manager.onResume(activity);
        manager.onPause(activity);
        assertTrue(shadowOf(manager.controller.webController).wasOnResumeCalled());
        assertTrue(shadowOf(manager.controller.webController).wasOnPauseCalled());
    }

    @Test
    public void applicationCallbacksForwardPauseWhenConfiguredUntilDestroy() throws Exception {
        // The manager is rebuilt after setting "s14443" in the network configuration. With that
        // flag, the direct onPause does not reach the page, while the activity's own pause does.
        manager.destroy(null);
        SDKUtils.setNetworkConfiguration(new JSONObject().put("s14443", true));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        manager = (SdkAdManager) SdkAdManager.createInstance("key", "user", controller.get());
        manager.onPause(controller.get());
        assertFalse(shadowOf(manager.controller.webController).wasOnPauseCalled());
        controller.pause();
        assertTrue(shadowOf(manager.controller.webController).wasOnPauseCalled());
        // After destroy, another resume and pause of the activity must complete without throwing.
        manager.destroy(null);
        controller.resume().pause();
    }

    @Test
    public void sessionAndCommandCallsGoToThePage() throws Exception {
        // The "url" entry selects the page the controller loads. initController is sent only after
        // that page reports ready.
        manager.initWithListener("key", "user", Collections.singletonMap("url", "https://ads.test/controller.html"), null);
        idle();
        assertEquals("https://ads.test/controller.html", shadowOf(manager.controller.webController).getLastLoadedUrl());
        page("{event:ready}");
        assertTrue(lastScript().startsWith("initController("));

        // Setting "s14479" to "true" in the config makes startSession send "s14480":true. The
        // escaped quotes show the JSON is passed as a quoted string argument.
        manager.updateConfig(new JSONObject().put("s14479", "true"));
        manager.startSession(null);
        idle();
        assertTrue(lastScript().startsWith("startSession(") && lastScript().contains("s14480\\\":true"));
        manager.handleJson(new JSONObject());
        idle();
        assertTrue(lastScript().startsWith("handleJson("));
        manager.sendMessage(new JSONObject());
        idle();
        assertTrue(lastScript().startsWith("sendMessage("));
        // The command name comes from "s14493". The second command lacks that key and evaluates
        // nothing, so the last script stays refresh("{}").
        manager.runCommand(new JSONObject().put("s14493", "refresh"));
        manager.runCommand(new JSONObject());
        idle();
        assertEquals("refresh(\"{}\");", lastScript());
    }

    @Test
    public void orientationPreferenceTwoRunsTheOrientationScriptOnThePage() {
        SharedPreferences preferences = SharedPreferencesManager.getInstance().preferences;
        // With "s5230" set to "0", applyOrientation returns false. With "2" it returns true and
        // evaluates its script on the controller page.
        preferences.edit().putString("s5230", "0").commit();
        assertFalse(OrientationHelper.applyOrientation(activity));
        preferences.edit().putString("s5230", "2").commit();
        assertTrue(OrientationHelper.applyOrientation(activity));
        idle();
        assertEquals("s5234(\"{\\\"s5233\\\":\\\"s5232\\\"}\");", lastScript());
    }

    /**
     * A null size gives an Interstitial request and any size gives a Banner. Every request reports
     * to the shared Recorder.
     */
    private AdRequest request(String id, AdSize size) {
        AdRequest request = new AdRequest();
        request.adId = id;
        request.adUnit = size == null ? "Interstitial" : "Banner";
        request.size = size;
        request.listener = listener;
        return request;
    }

    /** The controller page answers through its JavaScript interface. */
    private void page(String message) {
        // Fetches the object registered under INTERFACE_NAME on the shadowed WebView, the same
        // object the page's JavaScript would call.
        WebController.PageInterface bridge = (WebController.PageInterface)
                shadowOf(manager.controller.webController).getJavascriptInterface(WebController.INTERFACE_NAME);
        bridge.postMessage(message);
        // The message's handling waits on the main looper, so idle runs it before the caller
        // asserts.
        idle();
    }

    private String lastScript() {
        // Returns null when nothing has been evaluated, and two tests assert exactly that.
        return shadowOf(manager.controller.webController).getLastEvaluatedJavascript();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper. Page replies and outgoing scripts stay queued
        // until this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records each callback as a short string, with the error, amount or event id appended where
     * given. It also keeps the banner view from the last load success.
     */
    static final class Recorder implements RewardedListener, InterstitialListener, BannerListener {
        final List<String> calls = new ArrayList<>();
        ContainerView bannerView;

        public void onRVInitSuccess(ParsedConfig data) { calls.add("rvInitSuccess"); }
        public void onRVInitFail(String error) { calls.add("rvInitFail " + error); }
        public void onRVAdClicked() { calls.add("rvClicked"); }
        public void onRVAdOpened() { calls.add("rvOpened"); }
        public void onRVAdClosed() { calls.add("rvClosed"); }
        public void onRVNoMoreOffers() { calls.add("rvNoMoreOffers"); }
        public void onRVAdCredited(int amount) { calls.add("rvCredited " + amount); }
        public void onRVShowFail(String error) { calls.add("rvShowFail " + error); }
        public void onRVEventNotificationReceived(String eventId, JSONObject data) { calls.add("rvEvent " + eventId); }
        public void onInterstitialInitSuccess() { calls.add("interstitialInitSuccess"); }
        public void onInterstitialInitFailed(String error) { calls.add("interstitialInitFailed " + error); }
        public void onInterstitialLoadSuccess() { calls.add("interstitialLoadSuccess"); }
        public void onInterstitialLoadFailed(String error) { calls.add("interstitialLoadFailed " + error); }
        public void onInterstitialShowSuccess() { calls.add("interstitialShowSuccess"); }
        public void onInterstitialShowFailed(String error) { calls.add("interstitialShowFailed " + error); }
        public void onInterstitialClick() { calls.add("interstitialClick"); }
        public void onInterstitialOpen() { calls.add("interstitialOpen"); }
        public void onInterstitialClose() { calls.add("interstitialClose"); }
        public void onInterstitialAdRewarded(String id, int amount) { calls.add("interstitialRewarded " + amount); }
        public void onInterstitialEventNotificationReceived(String eventId, JSONObject data) { calls.add("interstitialEvent " + eventId); }
        public void onBannerInitSuccess() { calls.add("bannerInitSuccess"); }
        public void onBannerInitFailed(String error) { calls.add("bannerInitFailed " + error); }
        /**
         * The view is kept so tests can check its layout, its WebView and its destroy behaviour.
         */
        public void onBannerLoadSuccess(ContainerView view) { calls.add("bannerLoadSuccess"); bannerView = view; }
        public void onBannerLoadFail(String error) { calls.add("bannerLoadFail " + error); }
        public void onBannerShowSuccess() { calls.add("bannerShowSuccess"); }
        public void onBannerClick() { calls.add("bannerClick"); }
    }
}
