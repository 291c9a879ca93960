package com.ironsource.sdk.webview2;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an ad's web view offers its host.
 */
public interface AdViewHost {
    WebView getWebView();

    /**
     * A malformed params object reaches the caller as JSONException.
     */
    void runCommand(JSONObject params, String eventName, String callbackId) throws JSONException;

    void destroy(String eventName, String callbackId);

    void handleAppState(String state, String eventName, String callbackId);

    void handleEvent(JSONObject params, String eventName, String callbackId);

    /**
     * Load results of an ad's web view: onResult for load and HTTP errors, which go to the page,
     * onError when the view has to be dropped.
     */
    interface AdViewListener {
        void onResult(String condition);

        void onError(String condition);
    }
}
