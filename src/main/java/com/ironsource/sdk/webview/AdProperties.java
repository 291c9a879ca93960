package com.ironsource.sdk.webview;

import org.json.JSONObject;

/**
 * Receives the messages of an ad's page, as JsBridge passes them on; the event may be null.
 */
public interface AdProperties {
    void onMessage(String event, String data, String controllerId);

    /**
     * The JSON form carries no controller id.
     */
    void onMessage(String event, JSONObject data);
}
