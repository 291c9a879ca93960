/*
 * Robolectric tests for ScriptBridge that compare each URL it loads into a RecordingWebView with
 * literal expected strings. The expected strings show how arguments are placed: a string argument
 * is quoted, a JSON object follows the quoted id, and a null object leaves the id alone. The
 * second test checks which calls load nothing at all.
 */
package com.iab.omid.library.ironsrc.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iab.omid.library.ironsrc.RecordingWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptBridgeTest {

    @Test
    public void commandsReachTheWebViewWithTheirArguments() throws Exception {
        RecordingWebView webView = new RecordingWebView();
        ScriptBridge.getInstance().b(webView, "state");
        ScriptBridge.getInstance().c(webView, "s1421raw");
        ScriptBridge.getInstance().a(webView, "id", new JSONObject("{\"k\":1}"));
        // The cast picks the JSONObject overload. With null, the expected URL keeps the quoted id
        // and has no object text.
        ScriptBridge.getInstance().a(webView, "id", (JSONObject) null);
        assertEquals("s1416s1425s1417\"state\"s142s1418", webView.urls.get(0));
        assertEquals("s1416s1428s1417s1421raws142s1418", webView.urls.get(1));
        assertEquals("s1416s1414s1417\"id\"s1422{\"k\":1}s142s1418", webView.urls.get(2));
        assertEquals("s1416s1414s1417\"id\"s142s1418", webView.urls.get(3));
    }

    @Test
    public void scriptsAndUrlsLoadOnlyWhenGiven() {
        RecordingWebView webView = new RecordingWebView();
        // Only a non-null view with a non-empty string returns true and loads.
        assertTrue(ScriptBridge.getInstance().a(webView, "page"));
        assertFalse(ScriptBridge.getInstance().a(webView, ""));
        assertFalse(ScriptBridge.getInstance().a(null, "page"));
        // Of the three calls that follow, the expected list gains only one URL, so the list ends
        // with two entries.
        ScriptBridge.getInstance().a(webView, (String) null, "script");
        ScriptBridge.getInstance().a(webView, "id", "");
        ScriptBridge.getInstance().a(webView, "id", "script");
        // without a WebView a command is only logged
        ScriptBridge.getInstance().c((android.webkit.WebView) null);
        assertEquals(2, webView.urls.size());
        assertEquals("s1423page", webView.urls.get(0));
        assertEquals("s1423s1411", webView.urls.get(1));
    }
}
