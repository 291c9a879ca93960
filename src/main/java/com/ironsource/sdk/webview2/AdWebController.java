/*
 * Holds one ad's WebView together with a JsBridge that carries messages between the page and a
 * listener. The constructor builds the bridge, points it at the supplied AdProperties as listener,
 * and registers this controller in WebViewManager's shared map under adId. The webView field
 * starts empty and is filled in by LoadUrlTask. Script messages enter through handleMessageFromAd,
 * and host calls such as runCommand, handleAppState and handleEvent pass through the same bridge.
 * destroy unregisters the controller and releases its references on the UI thread.
 */
package com.ironsource.sdk.webview2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ironsource.sdk.AdSize;
import com.ironsource.sdk.report.ReportEvents;
import com.ironsource.sdk.report.ReportManager;
import com.ironsource.sdk.report.ReportParams;
import com.ironsource.sdk.utils.IronSourceStorageUtils;
import com.ironsource.sdk.utils.Logger;
import com.ironsource.sdk.webview.AdProperties;
import com.ironsource.sdk.webview.JsBridge;

import decoder.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebController implements AdViewHost {
    final static String TAG = null;

    static {
        StringDecoder.initStrings(AdWebController.class, 493);
    }

    public JsBridge messageHandler;
    WebView webView;
    public Activity activity;
    public AdSize adSize;
    public final String adId;
    final String storageDir;

    public AdWebController(AdProperties adProperties, Activity activity, String adId, AdSize adSize) {
        this.activity = activity;
        this.messageHandler = new JsBridge();
        this.messageHandler.controllerId = adId;
        this.storageDir = IronSourceStorageUtils.getNetworkStorageDir(activity.getApplicationContext());
        this.adId = adId;
        this.messageHandler.listener = adProperties;
        this.adSize = adSize;
        // Registration happens during construction, so the map can reach this instance before its
        // webView exists, and getWebView returns null until then.
        WebViewManager.getInstance().webViews.put(adId, this);
    }


    /**
     * The annotation lets page script call this once the object is added as a JavaScript
     * interface. The message is parsed as JSON and its function name is read. A debug method gets
     * a direct reply only for one name, and other debug names are dropped. Empty or non-debug
     * names go to the listener as JSON under a fixed event.
     */
    @JavascriptInterface
    public void handleMessageFromAd(String jsonMessageString) {
        // The field is read once here, so if destroy's UI task nulls it partway through, the rest
        // of this call is unaffected.
        final JsBridge messageHandler = this.messageHandler;
        try {
            final JSONObject message = new JSONObject(jsonMessageString);
            final String functionName = message.optString(StringDecoder.decode(29012));
            if (!TextUtils.isEmpty(functionName) && messageHandler.isDebugMethod(functionName)) {
                if (functionName.equalsIgnoreCase(StringDecoder.decode(13100)))
                    messageHandler.evaluateScript(messageHandler.buildResponse(message).toString(), null, null);
            } else {
                messageHandler.notifyListenerJson(StringDecoder.decode(29014), message);
            }
        } catch (JSONException e) {
            Log.e(messageHandler.tag, StringDecoder.decode(29015) + jsonMessageString);
            e.printStackTrace();
        }
    }

    @Override
    public final WebView getWebView() {
        return this.webView;
    }

    @Override
    public final void runCommand(JSONObject commandParams, String eventName, String callbackId) throws JSONException {
        try {
            // The script comes from one key of commandParams. getString throws if that key is
            // missing, and the exception is logged and then rethrown unchanged.
            this.messageHandler.evaluateScript(commandParams.getString(StringDecoder.decode(29010)), eventName, callbackId);
        } catch(Exception e) {
            Logger.i(TAG, StringDecoder.decode(29011) + e.getMessage());
            throw e;
        }
    }

    @Override
    public final synchronized void destroy(final String callbackData, final String errorData) {
        // Activity is nulled at the end of a completed teardown, so later calls return here.
        if (this.activity == null) return;
        // The two-argument remove only drops the entry while it still maps to this instance. A
        // newer host registered under the same adId stays in place.
        WebViewManager.getInstance().webViews.remove(adId, this);

        final AdWebController controller = this;

        this.activity.runOnUiThread(new Runnable() {
            public final void run() {
                Logger.i(AdWebController.TAG, StringDecoder.decode(5086));
                try {
                    if (controller.webView != null) {
                        controller.webView.destroy();
                    }
                    JSONObject data = new JSONObject();
                    data.put(StringDecoder.decode(5087), controller.adId);
                    // The listener gets the adId under callbackData before any reference is
                    // cleared.
                    controller.messageHandler.notifyListenerJson(callbackData, data);
                    controller.messageHandler.listener = null;
                    controller.messageHandler.state = null;
                    // This clears the static mainHandler on JsBridge, not just this controller's
                    // bridge.
                    JsBridge.mainHandler = null;
                    controller.messageHandler = null;
                    controller.activity = null;
                } catch (Exception e) {
                    Log.e(AdWebController.TAG, StringDecoder.decode(5088) + controller.adId);
                    // On failure, EVENT_2017 is reported with the exception message. Because the
                    // null check guards the handler, the error callback is skipped if the handler
                    // is already gone.
                    ReportManager.report(ReportEvents.EVENT_2017, new ReportParams().put(StringDecoder.decode(5089), e.getMessage()).data);
                    if (controller.messageHandler != null)
                        controller.messageHandler.notifyListener(errorData, e.getMessage());
                }
            }
        });
    }

    /**
     * Runs destroy with fixed callback and error names. ControllerListener.onError uses this.
     */
    final synchronized void destroyDefault() {
        destroy(StringDecoder.decode(29001), StringDecoder.decode(29002));
    }

    @Override
    public final void handleAppState(String state, String eventName, String callabckId) {
        // An empty state gets an error reply and touches neither the WebView nor any event.
        if (TextUtils.isEmpty(state)) {
            this.messageHandler.notifyListener(callabckId, StringDecoder.decode(29003));
        } else {
            Logger.i(AdWebController.TAG, StringDecoder.decode(29004) + state);
            try {
                if (state.equals(StringDecoder.decode(29005)))
                    this.webView.onPause();
                else if (state.equals(StringDecoder.decode(29006)))
                    this.webView.onResume();
                else {
                    // An unrecognized state gets its own error reply and returns before sendEvent,
                    // so the event goes out only after a pause or resume.
                    this.messageHandler.notifyListener(callabckId, StringDecoder.decode(29007));
                    return;
                }
                this.messageHandler.sendEvent(eventName);
            } catch (Exception e) {
                // Any failure here, for example a webView that was never created, gets a third
                // error reply.
                this.messageHandler.notifyListener(callabckId, StringDecoder.decode(29008));
            }
        }
    }

    @Override
    public final void handleEvent(JSONObject message, String eventMethodName, String callbackId) {
        try {
            // Only the event name is used, and message and callbackId are ignored. Failures are
            // logged and not reported back.
            this.messageHandler.sendWithSession(eventMethodName);
        } catch(Exception e) {
            Logger.i(TAG, StringDecoder.decode(29009) + e.getMessage());
        }
    }
}
