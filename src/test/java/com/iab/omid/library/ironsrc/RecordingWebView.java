/*
 * Overrides loadUrl to append each URL to a public list without calling the WebView
 * implementation, and last() returns the newest entry, or null when none was loaded.
 */
package com.iab.omid.library.ironsrc;

import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView that keeps every URL the bridge loads into it.
 */
public class RecordingWebView extends WebView {
    public final List<String> urls = new ArrayList<>();

    public RecordingWebView() {
        super(RuntimeEnvironment.getApplication());
    }

    @Override
    public void loadUrl(String url) {
        urls.add(url);
    }

    public String last() {
        return urls.isEmpty() ? null : urls.get(urls.size() - 1);
    }
}
