package com.ironsource.sdk.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.ironsource.sdk.utils.SDKUtils;
import com.ironsource.sdk.utils.WebViewSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main controller page's WebView. Scripts go to the page through runScript; the page answers by
 * calling the JavaScript interface with the JSON text of one message.
 */
public final class WebController extends WebView {
    public static final String INTERFACE_NAME = "AdController";

    /**
     * WebView methods must be called on the main thread; runScript posts through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebController(Context context, final ValueCallback<String> receiver) {
        super(context);
        WebViewSettings.apply(this);
        // The page calls postMessage on a global named AdController.
        addJavascriptInterface(new PageInterface(receiver), INTERFACE_NAME);
    }

    /**
     * The page's side of the bridge: each call carries one message.
     */
    public static final class PageInterface {
        private final ValueCallback<String> receiver;

        PageInterface(ValueCallback<String> receiver) {
            this.receiver = receiver;
        }

        /**
         * Runs on the WebView's JavaScript bridge thread, not the main thread. The receiver must
         * move the work itself.
         */
        @JavascriptInterface
        public void postMessage(String message) {
            receiver.onReceiveValue(message);
        }
    }

    /**
     * The parameter object of a page call: the pairs whose key is not null, added to the given JSON
     * object text (or to an empty object), with the values URL-encoded when encode is set.
     */
    public static String buildParams(String key1, String value1, String key2, String value2, String key3, String value3,
                                     String key4, String value4, String json, boolean encode) {
        JSONObject params;
        try {
            // Invalid json text or a failing put gives an empty object, which drops every pair.
            params = json != null ? new JSONObject(json) : new JSONObject();
            String[] pairs = {key1, value1, key2, value2, key3, value3, key4, value4};
            for (int i = 0; i < pairs.length; i += 2) {
                // A pair with a null key is skipped. A null value removes that key, including one
                // taken from json.
                if (pairs[i] != null) {
                    params.put(pairs[i], encode ? SDKUtils.encodeString(pairs[i + 1]) : pairs[i + 1]);
                }
            }
        } catch (JSONException e) {
            params = new JSONObject();
        }
        return params.toString();
    }

    /**
     * A call of the page's function with the parameter text as its one string argument.
     */
    public static String buildScript(String function, String params) {
        // The params are quoted as a JSON string literal, so quotes in them can't end the call.
        // Example: f with {"a":1} gives f("{\"a\":1}");
        return function + "(" + JSONObject.quote(params) + ");";
    }

    public void runScript(final String script) {
        // Posting lets this be called from any thread and keeps scripts in call order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
}
