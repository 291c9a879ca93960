/*
 * Builds JavaScript command strings and runs them in a WebView through loadUrl. Each public
 * wrapper picks a command name from StringDecoder and passes its arguments to a(WebView, String,
 * Object...). That method places the command and its separator-joined parameters between fixed
 * decoded fragments, then hands the text to a(WebView, StringBuilder), which loads it on the
 * WebView's handler thread. With a null WebView the command is only logged.
 */
package com.iab.omid.library.ironsrc.b;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.ironsrc.adsession.ErrorType;

import strings.StringDecoder;

import org.json.JSONObject;

public class ScriptBridge {

    /**
     * Created eagerly. The class keeps no per-WebView state, so one instance serves every WebView.
     */
    private static ScriptBridge a = new ScriptBridge();

    private ScriptBridge() {
    }

    public static ScriptBridge getInstance() {
        return a;
    }

    public void b(WebView webView) {
        a(webView, StringDecoder.decode(1424), new Object[0]);
    }

    public void c(WebView webView) {
        a(webView, StringDecoder.decode(1427), new Object[0]);
    }

    public void a(WebView webView) {
        a(webView, StringDecoder.decode(1408), new Object[0]);
    }

    public void b(WebView webView, String string) {
        a(webView, StringDecoder.decode(1425), new Object[]{string});
    }

    public void c(WebView webView, String string) {
        a(webView, StringDecoder.decode(1428), new Object[]{string});
    }

    public void a(WebView webView, float number) {
        a(webView, StringDecoder.decode(1409), new Object[]{number});
    }

    public void b(WebView webView, @NonNull JSONObject json) {
        a(webView, StringDecoder.decode(1426), new Object[]{json});
    }

    public void a(WebView webView, ErrorType errorType, String message) {
        // The error type is sent as its toString() text, which a(StringBuilder, Object[]) then
        // quotes like any other String argument.
        a(webView, StringDecoder.decode(1410), new Object[]{errorType.toString(), message});
    }

    public void a(WebView webView, String identifier, String script) {

        // A null identifier or an empty script is ignored silently, with no log.
        if (identifier != null && !TextUtils.isEmpty(script)) {
            // Both placeholders in the decoded template are replaced by every occurrence of
            // identifier and script, in that order. The result is loaded through a(WebView,
            // String), which prepends the 1423 text.
            script = StringDecoder.decode(1411).replace(StringDecoder.decode(1412), identifier).replace(StringDecoder.decode(1413), script);
            a(webView, script);
        }

    }

    public void a(WebView webView, String sessionId, JSONObject environment) {
        // Without an environment, the session id is the only parameter, so no empty quoted value
        // is added for the missing object.
        if (environment != null) {
            a(webView, StringDecoder.decode(1414), sessionId, environment);
        } else {
            a(webView, StringDecoder.decode(1414), new Object[]{sessionId});
        }
    }

    public void a(WebView webView, String sessionId, JSONObject data, JSONObject creationTime, JSONObject lastActivityTime) {
        // The four values become parameters in this order. A null JSON object among them is
        // written as an empty quoted string.
        a(webView, StringDecoder.decode(1415), sessionId, data, creationTime, lastActivityTime);
    }

    @VisibleForTesting
    void a(WebView webView, String command, Object... params) {
        if (webView != null) {
            // 128 is only the starting capacity, and the builder grows for longer scripts.
            StringBuilder stringBuilder = new StringBuilder(128);

            stringBuilder.append(StringDecoder.decode(1416));
            stringBuilder.append(command);
            stringBuilder.append(StringDecoder.decode(1417));
            // With an empty params array nothing is appended, leaving the 1417 and 1418 fragments
            // next to each other.
            a(stringBuilder, params);
            stringBuilder.append(StringDecoder.decode(1418));

            a(webView, stringBuilder);
        } else {
            // Without a WebView the command name is logged at info level and dropped, not queued
            // for later.
            StringBuilder sb = new StringBuilder(StringDecoder.decode(1419));
            sb.append(command);
            com.iab.omid.library.ironsrc.util.Logger.logInfo(sb.toString());
        }

    }

    @VisibleForTesting
    void a(final WebView webView, StringBuilder stringBuilder) {
        // The text is fixed here so the posted Runnable captures a String rather than the builder.
        final String script = stringBuilder.toString();
        Handler handler = webView.getHandler();

        // loadUrl runs at once when the WebView has no handler or the caller is already on the
        // handler's looper. Otherwise it is posted, because WebView calls must happen on the
        // WebView's own thread.
        if (handler == null || (Looper.myLooper() == handler.getLooper())) {
            webView.loadUrl(script);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        }
    }

    public void a(WebView webView, JSONObject attribution) {
        a(webView, StringDecoder.decode(1420), new Object[]{attribution});
    }

    @VisibleForTesting
    void a(StringBuilder stringBuilder, Object[] params) {
        // Null or empty params leave the builder untouched, so the trailing-separator removal
        // never cuts a character this method did not add.
        if (params != null && params.length > 0) {
            // For example, params {"abc", null, 0.5f} give "abc", then an empty quoted string,
            // then 0.5, each followed by the separator, with the last separator removed
            // afterwards.
            for (Object object : params) {
                // A null parameter becomes an empty quoted string.
                if (object == null) {
                    stringBuilder.append('\"');
                    stringBuilder.append('\"');
                } else if (!(object instanceof String)) {
                    // Non-String values such as Float or JSONObject are appended through
                    // toString() without quotes, so a JSONObject is inserted as a literal.
                    stringBuilder.append(object);
                } else {
                    String messageAsString = object.toString();

                    // Strings starting with the decoded 1421 text are inserted as they are. All
                    // other strings are placed between double quotes, with their content appended
                    // unchanged.
                    if (messageAsString.startsWith(StringDecoder.decode(1421))) {
                        stringBuilder.append(messageAsString);
                    } else {
                        stringBuilder.append('\"');
                        stringBuilder.append(messageAsString);
                        stringBuilder.append('\"');
                    }
                }

                stringBuilder.append(StringDecoder.decode(1422));
            }

            // drop the trailing separator
            stringBuilder.setLength(stringBuilder.length() - 1);
        }
    }

    public boolean a(WebView webView, String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            // Returns false without loading for a null WebView or an empty url. Otherwise the
            // decoded 1423 text is prepended to url.
            webView.loadUrl(StringDecoder.decode(1423) + url);
            return true;
        }
        return false;
    }
}
