/*
 * Turns WebViewErrorClient results into controller actions: success notifies the listener under
 * the adId, while an error detaches the WebView and runs the default teardown.
 */
package com.ironsource.sdk.webview2;

import android.view.ViewGroup;

import com.ironsource.sdk.utils.Logger;

import decoder.StringDecoder;

final class ControllerListener implements AdViewHost.AdViewListener {

    private AdWebController controller;
    private String adId;

    ControllerListener(AdWebController controller, String adId) {
        this.controller = controller;
        this.adId = adId;
    }

    @Override
    public final void onResult(String callbackId) {
        Logger.i(AdWebController.TAG, StringDecoder.decode(5176) + callbackId);
        this.controller.messageHandler.notifyListener(this.adId, callbackId);
    }

    @Override
    public final void onError(String callbackId) {
        Logger.i(AdWebController.TAG, StringDecoder.decode(5177) + callbackId);
        try {
            ((ViewGroup) controller.webView.getParent()).removeView(controller.webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.controller.destroyDefault();
    }
}
