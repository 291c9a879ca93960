/*
 * Links a WebView page to an AdProperties listener. evaluateScript queues JavaScript on the main
 * thread, and the send and notify methods deliver events to the listener with the controllerId
 * attached. A ViewState holds boolean flags that updateState changes and that buildStateJson,
 * buildResponse and sendWithSession serialize into outgoing data.
 */
package com.ironsource.sdk.webview;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import decoder.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    public WebView webView;
    public AdProperties listener;
    public String controllerId;
    public String tag;
    public ViewState state;
    /**
     * Shared by every instance and created on first use, so all bridges post to the same
     * main-looper handler.
     */
    public static Handler mainHandler;
    private String[] debugMethods;
    private final String[] methodNames;

    public JsBridge() {
        this.tag = JsBridge.class.getSimpleName();
        this.debugMethods = new String[]{StringDecoder.decode(13100)};
        this.methodNames = new String[]{StringDecoder.decode(13103), StringDecoder.decode(13104), StringDecoder.decode(13101), this.debugMethods[0], StringDecoder.decode(13102)};
        this.state = new ViewState();
    }

    /**
     * If constructing the Handler throws and none was made before, the error is logged and null is
     * returned.
     */
    private Handler getMainHandler() {
        try {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        } catch (Exception e) {
            Log.e(this.tag, StringDecoder.decode(13109));
            e.printStackTrace();
        }

        return mainHandler;
    }

    private static String wrapScript(String script) {
        return String.format(StringDecoder.decode(13110), script);
    }

    /**
     * Produces an outer object holding the controllerId and an inner object that wraps the state
     * JSON. If any put throws, an empty object is returned instead of a partial one.
     */
    public JSONObject buildStateJson() {
        JSONObject jsonMessage;
        JSONObject jsonState = new JSONObject();
        jsonMessage = new JSONObject();
        try {
            jsonState.put(StringDecoder.decode(13111), this.state.toJson());
            jsonMessage.put(StringDecoder.decode(13112), jsonState);
            jsonMessage.put(StringDecoder.decode(13113), this.controllerId);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonMessage = new JSONObject();
        }
        return jsonMessage;
    }

    /**
     * Echoes the incoming message's type field and adds the current state. If message is null or
     * lacks that key, the error is logged and the result has neither field, since the type is put
     * first.
     */
    public JSONObject buildResponse(JSONObject message) {
        String KEY_OBJ_TYPE = StringDecoder.decode(13114);

        JSONObject jsonMessage = new JSONObject();
        try {
            jsonMessage.put(KEY_OBJ_TYPE, message.getString(KEY_OBJ_TYPE));
            jsonMessage.put(StringDecoder.decode(13115), this.state.toJson());
        } catch (Exception e) {
            Log.e(this.tag, StringDecoder.decode(13116) + message);
            e.printStackTrace();
        }
        return jsonMessage;
    }

    public final void sendWithSession(String event) throws JSONException {
        JSONObject data = this.state.toJson();
        data.put(StringDecoder.decode(13126), this.controllerId);
        this.notifyListenerJson(event, data);
    }

    public boolean isDebugMethod(String methodName) {
        String[] methods = this.debugMethods;
        int count = methods.length;

        for (int i = 0; i < count; ++i) {
            String debugMethod = methods[i];
            if (debugMethod.equalsIgnoreCase(methodName)) {
                return true;
            }
        }

        return false;
    }

    public final void sendEvent(String event) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(13117), this.controllerId);
            this.notifyListenerJson(event, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * If the orientation key already exists, forceOrientation 0 stores true and any other value
     * stores false. Keys absent from the map are ignored, but isViewable and the combined flag are
     * always rewritten.
     */
    public final void updateState(String orientation, int forceOrientation, boolean isViewable) {
        ViewState state = this.state;
        if (state.values.containsKey(orientation)) {
            state.values.put(orientation, forceOrientation == 0);
        }

        state.values.put(StringDecoder.decode(13118), isViewable);
        // The combined flag is set when either orientation entry is true and the view is viewable;
        // a missing entry counts as false.
        state.values.put(StringDecoder.decode(13121), (Boolean.TRUE.equals(state.values.get(StringDecoder.decode(13119))) || Boolean.TRUE.equals(state.values.get(StringDecoder.decode(13120)))) && Boolean.TRUE.equals(state.values.get(StringDecoder.decode(13118))));
        // The containsKey check above is case-sensitive, while this match ignores case. A state
        // message goes out only for this one key and only when a listener is set.
        if (orientation.equalsIgnoreCase(StringDecoder.decode(13120)) && this.listener != null && this.state != null) {
            JSONObject data = this.buildStateJson();
            this.notifyListenerJson(StringDecoder.decode(13122), data);
        }


    }

    /**
     * Passes controllerId as a separate argument, while notifyListenerJson relies on callers
     * having put it inside data.
     */
    public final void notifyListener(String event, String data) {
        if (this.listener != null) {
            this.listener.onMessage(event, data, this.controllerId);
        }
    }

    public final void evaluateScript(String script, String listenerEvent, String errorEvent) throws JSONException {
        // This branch calls listener directly, so a listener must be set before a script is sent
        // while no WebView is attached.
        if (this.webView == null) {
            String errorMsg = StringDecoder.decode(13123) + script;
            Log.e(this.tag, errorMsg);
            this.listener.onMessage(errorEvent, errorMsg, this.controllerId);
        } else {

            // Text that is not valid JSON is escaped and quoted, so it reaches the script as a
            // string literal.
            try {
                // Only text that parses as a JSON object passes unchanged; a JSON array, a number
                // or a plain word is quoted too.
                new JSONObject(script);
            } catch (JSONException e) {
                String QUOTE = StringDecoder.decode(13124);
                // Backslashes are doubled before quotes are escaped, so the backslashes added for
                // quotes are not doubled again. With Q as the quote string, a\b becomes Q a\\b Q.
                script = QUOTE + script.replace("\\", "\\\\").replace(QUOTE, "\\" + QUOTE) + QUOTE;
            }

            final String formattedScript = wrapScript(script);
            // The script runs later on the main thread; failures there are only logged, with the
            // API level, and never reach the listener.
            this.getMainHandler().post(new Runnable() {
                public final void run() {
                    try {
                        JsBridge.this.webView.evaluateJavascript(StringDecoder.decode(13105) + formattedScript + StringDecoder.decode(13106), null);
                    } catch (Throwable t) {
                        Log.e(JsBridge.this.tag, StringDecoder.decode(13107) + formattedScript + StringDecoder.decode(13108) + Build.VERSION.SDK_INT);
                        t.printStackTrace();
                    }
                }
            });

            JSONObject eventJson;
            eventJson = new JSONObject();
            eventJson.put(StringDecoder.decode(13125), this.controllerId);
            // Sent right after posting, so listenerEvent means the script was queued, not that it
            // has run.
            this.notifyListenerJson(listenerEvent, eventJson);
        }
    }

    public final void notifyListenerJson(String event, JSONObject data) {
        if (this.listener != null) {
            this.listener.onMessage(event, data);
        }

    }
}
