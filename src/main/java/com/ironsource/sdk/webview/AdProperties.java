package com.ironsource.sdk.webview;

import org.json.JSONObject;

/**
 * Receives the messages of an ad's page, as JsBridge passes them on; the event may be null.
 */
public interface AdProperties {
    void a(String event, String data, String controllerId);

    void a(String event, JSONObject data);
}
