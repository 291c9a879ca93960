package com.ironsource.sdk.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewSettings {

    /**
     * Lets the ad pages run their scripts and keep their storage.
     */
    public static void apply(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Without these, page scripts do not run and DOM storage is unavailable.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
