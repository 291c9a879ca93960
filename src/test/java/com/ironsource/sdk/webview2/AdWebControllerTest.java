/*
 * Tests AdWebController and ContainerView around one ad WebView registered as "ad1". setUp records
 * each message as "event data", runs a command before any view exists, and then loads a url, which
 * creates and registers the WebView. The tests play the ad page through its JavaScript interface,
 * drive commands, app state and events, and host the view in a container. They also simulate a
 * load error, a lost renderer and a measurement session. Work queued on the main looper only takes
 * effect after idle.
 */
package com.ironsource.sdk.webview2;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.sdk.AdSize;
import com.ironsource.sdk.omid.OmidManager;
import com.ironsource.sdk.webview.AdProperties;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWebControllerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private AdWebController controller;
    private WebView webView;

    @Before
    public void setUp() throws JSONException {
        controller = new AdWebController(new AdProperties() {
            public void onMessage(String event, String data, String controllerId) { events.add(event + " " + data); }
            public void onMessage(String event, JSONObject data) { events.add(event + " " + data); }
        }, activity, "ad1", new AdSize(320, 50, "banner"));
        // No WebView exists yet, so the command reports through "noView" with "s13123go". That is
        // the first recorded event.
        controller.runCommand(new JSONObject().put("s29010", "go"), "ran", "noView");
        // Running the task creates the WebView and registers it as "ad1", then reports "loaded"
        // with the id under "s70".
        new LoadUrlTask(controller, "failed", new JSONObject().put("s69", "https://ads.test/ad.html"), "loaded").run();
        webView = controller.getWebView();
    }

    @Test
    public void pageMessagesCommandsAppStateAndEvents() throws JSONException {
        // The page's interface is registered under "s28997".
        AdJsInterface page = (AdJsInterface) shadowOf(webView).getJavascriptInterface("s28997");
        // A plain message is reported as "s29014" with its JSON. The "s13100" message leads to a
        // script, and the text that is not JSON is posted alongside.
        page.postMessage("{s29012:'click'}");
        page.postMessage("{s29012:'s13100', s13114:'state'}");
        page.postMessage("not json");
        idle();
        // The script evaluated for the "s13100" message is "s13105s13110s13106".
        assertEquals("s13105s13110s13106", shadowOf(webView).getLastEvaluatedJavascript());

        controller.runCommand(new JSONObject().put("s29010", "go"), "ran", "failed");
        // A command object without "s29010" throws JSONException.
        assertThrows(JSONException.class, () -> controller.runCommand(new JSONObject(), "ran", "failed"));
        // Only "s29005" pauses the WebView and reports "paused". An empty name answers through cb
        // with "s29003", and "other" answers with "s29007".
        controller.handleAppState("s29005", "paused", "cb");
        controller.handleAppState("", "paused", "cb");
        controller.handleAppState("other", "paused", "cb");
        // handleEvent reports through "event" with the id under "s13126". The check is loose
        // because the rest of the JSON is not fixed here.
        controller.handleEvent(new JSONObject(), "event", "cb");
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        assertEquals(asList("noView s13123go", "loaded {\"s70\":\"ad1\"}", "s29014 {\"s29012\":\"click\"}", "null {\"s13125\":\"ad1\"}", "ran {\"s13125\":\"ad1\"}",
                "paused {\"s13117\":\"ad1\"}", "cb s29003", "cb s29007"), events.subList(0, 8));
        assertTrue(events.get(8).startsWith("event {") && events.get(8).contains("\"s13126\":\"ad1\""));
    }

    @Test
    public void containerHostsTheViewReportsVisibilityAndForwardsCalls() throws JSONException {
        events.clear();
        // The container makes the controller's WebView its first child.
        ContainerView container = new ContainerView(controller, activity);
        assertSame(webView, container.getChildAt(0));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Adding the container to the content view sets attached, and a VISIBLE change reports
        // "s13122" with "s13120" true. Removing it reports "s29021" with the id.
        content.addView(container);
        assertTrue(container.attached);
        container.dispatchWindowVisibilityChanged(View.VISIBLE);
        assertTrue(events.get(0).startsWith("s13122 ") && events.get(0).contains("\"s13120\":true"));
        content.removeView(container);
        assertEquals("s29021 {\"s29022\":\"ad1\",\"s29023\":true,\"s29024\":false}", events.get(events.size() - 1));

        events.clear();
        // Commands through the container reach the controller. After idle, destroy ends the
        // WebView, clears the container's controller, reports "destroyed" and unregisters "ad1".
        container.runCommand(new JSONObject().put("s29010", "go"), "ran", "failed");
        container.destroy("destroyed", "destroyFailed");
        idle();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(container.controller);
        assertEquals(asList("ran {\"s13125\":\"ad1\"}", "destroyed {\"s5087\":\"ad1\"}"), asList(events.get(0), events.get(2)));
        assertTrue(events.get(1).startsWith("s29016 "));
        assertNull(WebViewManager.getInstance().getWebView("ad1"));
    }

    @Test
    public void loadErrorsGoToThePageAndALostRendererDropsTheView() {
        events.clear();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A load error reports through the "failed" callback from setUp, with the code -2 at the
        // end, and the view stays registered.
        client.onReceivedError(webView, -2, "no host", "https://ads.test/ad.html");
        assertEquals(asList("failed s12102s12104s12103-2"), events);
        assertSame(webView, WebViewManager.getInstance().getWebView("ad1"));

        // A crashed renderer makes the controller report "s29001", destroy the WebView and
        // unregister it once idle runs.
        client.onRenderProcessGone(webView, new RenderProcessGoneDetail() {
            public boolean didCrash() { return true; }
            public int rendererPriorityAtExit() { return 0; }
        });
        idle();
        assertEquals("s29001 {\"s5087\":\"ad1\"}", events.get(events.size() - 1));
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(WebViewManager.getInstance().getWebView("ad1"));
    }

    @Test
    public void measurementSessionRunsOnTheRegisteredAdView() throws JSONException {
        // An id that was never registered yields null.
        assertNull(WebViewManager.getInstance().getWebView("unknown"));
        JSONObject config = new JSONObject().put("s21336", "javascript").put("s21338", "none")
                .put("s21350", "defined_by_javascript").put("s21347", "defined_by_javascript").put("s21340", "unknown");
        OmidManager.activate(activity);
        // With "s21340" naming an unregistered id, startSession throws IllegalStateException. Set
        // to "ad1", the session runs on that WebView.
        assertThrows(IllegalStateException.class, () -> OmidManager.startSession(config, null));

        OmidManager.startSession(config.put("s21340", "ad1"), null);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("s1416s1415"));
        // Impression and finish each load a URL on the ad view. A second finish throws because no
        // session remains.
        OmidManager.sendImpression(new JSONObject().put("s4466", true));
        assertEquals("s1416s1408s1417s1418", shadowOf(webView).getLastLoadedUrl());
        OmidManager.finishSession();
        assertEquals("s1416s1427s1417s1418", shadowOf(webView).getLastLoadedUrl());
        assertThrows(IllegalStateException.class, OmidManager::finishSession);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work posted by the controller takes effect
        // before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
