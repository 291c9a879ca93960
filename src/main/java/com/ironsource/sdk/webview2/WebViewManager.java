/*
 * Keeps a single process-wide map from adId to AdViewHost, which AdWebController fills on
 * construction and empties on destroy. Lookups resolve an adId to its WebView. Static helpers read
 * a size, a flag and a string from the command parameters, falling back to defaults instead of
 * failing wherever the code catches.
 */
package com.ironsource.sdk.webview2;

import android.webkit.WebView;

import com.ironsource.sdk.AdSize;

import decoder.StringDecoder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewManager {

    public static final String TAG = null;

    static {
        StringDecoder.initStrings(WebViewManager.class, 507);
    }

    /**
     * Each individual map call is synchronized, but the containsKey and get calls in getWebView
     * are two separate steps.
     */
    public Map<String, AdViewHost> webViews = Collections.synchronizedMap(new HashMap<>());

    private static WebViewManager instance;

    /**
     * Returns null for an empty id, an unknown id, or a host without a WebView yet. A null adId
     * throws.
     */
    public final WebView getWebView(String adId) {
        WebView view = null;
        if (!adId.isEmpty()) {
            if (webViews.containsKey(adId)) {
                AdViewHost adViewHost = webViews.get(adId);
                if (adViewHost != null) {
                    view = adViewHost.getWebView();
                }
            }
        }
        return view;
    }

    private static AdSize parseAdSize(JSONObject params) {
        try {
            // The size is stored as a JSON string and is parsed a second time here.
            JSONObject nestedJson = new JSONObject(params.getString(StringDecoder.decode(28946)));
            String height = nestedJson.get(StringDecoder.decode(28947)).toString();
            // Values go through toString and parseInt, so both 300 and "300" work. The value 300.0
            // becomes "300.0", which fails, and any failure yields a default AdSize.
            String width = nestedJson.get(StringDecoder.decode(28948)).toString();
            String background = nestedJson.get(StringDecoder.decode(28949)).toString();
            return new AdSize(Integer.parseInt(width), Integer.parseInt(height), background);
        } catch (Exception e) {
            return new AdSize();
        }
    }

    public AdSize getAdSize(JSONObject params) {
        AdSize adSize = new AdSize();
        try {
            adSize = parseAdSize(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adSize;
    }

    /**
     * The instance is created lazily under the class lock.
     */
    public static synchronized WebViewManager getInstance() {
        if (instance == null)
            instance = new WebViewManager();
        return instance;
    }

    public static boolean getBooleanValue(JSONObject origParams) {
        boolean booleanValue = false;
        try {
            // Returns false when the key is missing or cannot be read as a boolean. JSONObject
            // also accepts the strings "true" and "false".
            booleanValue = origParams.getBoolean(StringDecoder.decode(28945));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return booleanValue;
    }

    public static String extractString(JSONObject origParams) throws JSONException {
        // A direct key is checked first. Next comes that same key inside a JSON string stored
        // under a second key, where a missing inner key throws. Otherwise a fixed default is
        // returned.
        String urlKey = StringDecoder.decode(28942);
        if (origParams != null) {
            if (origParams.has(urlKey)) return origParams.getString(urlKey);
            String dataKey = StringDecoder.decode(28943);
            if (origParams.has(dataKey)) {
                JSONObject nestedJson = new JSONObject(origParams.getString(dataKey));
                return nestedJson.getString(urlKey);
            }
        }
        return StringDecoder.decode(28944);
    }
}
