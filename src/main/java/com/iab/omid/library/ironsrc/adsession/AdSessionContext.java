/*
 * Holds what an HTML ad session needs. The factory requires a partner and a WebView but accepts a
 * null content URL and null reference data.
 */
package com.iab.omid.library.ironsrc.adsession;

import android.webkit.WebView;

import com.iab.omid.library.ironsrc.util.Validator;

/**
 * The partner and the ad's WebView, into which the session's script commands go.
 */
public final class AdSessionContext {
    private final Partner partner;
    /**
     * Package-visible so that InternalAdSession can hand this WebView to its publisher.
     */
    final WebView webView;
    private final String contentUrl;
    private final String customReferenceData;

    private AdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        this.partner = partner;
        this.webView = webView;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        Validator.ensureNotNull(partner, "Partner is null");
        Validator.ensureNotNull(webView, "WebView is null");
        return new AdSessionContext(partner, webView, contentUrl, customReferenceData);
    }
}
