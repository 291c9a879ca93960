package com.ironsource.sdk.webview2;

import android.webkit.JavascriptInterface;

/**
 * The JavaScript interface of an ad's page: its JSON messages go to the controller.
 */
final class AdJsInterface {
    private final AdWebController controller;

    AdJsInterface(AdWebController controller) {
        this.controller = controller;
    }

    /**
     * Page scripts call this on the WebView's bridge thread, not on the main thread.
     */
    @JavascriptInterface
    public void postMessage(String jsonMessage) {
        controller.handleMessageFromAd(jsonMessage);
    }
}
