/*
 * Creates or replaces a controller's WebView and loads a page into it. The new view gets the
 * JavaScript interface, an error client backed by ControllerListener, shared settings, and a link
 * to the bridge. The listener hears about success or failure, and failures are also reported.
 */
package com.ironsource.sdk.webview2;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.ironsource.sdk.report.ReportEvents;
import com.ironsource.sdk.report.ReportManager;
import com.ironsource.sdk.report.ReportParams;
import com.ironsource.sdk.utils.Logger;
import com.ironsource.sdk.utils.WebViewSettings;
import com.ironsource.sdk.webview.WebViewErrorClient;

import decoder.StringDecoder;

import org.json.JSONObject;

public final class LoadUrlTask implements Runnable {

    private AdWebController controller;
    private JSONObject params;
    private String adId;
    private String callbackId;

    public LoadUrlTask(AdWebController controller, String adId, JSONObject params, String callbackId) {
        this.controller = controller;
        this.adId = adId;
        this.params = params;
        this.callbackId = callbackId;
    }

    public final void run() {
        // An existing WebView is reported, detached and destroyed before it is replaced.
        WebView previous = this.controller.webView;
        String reportKey = StringDecoder.decode(67);
        if (previous != null) {
            // A replacement is reported as EVENT_2016 under the same key that failures use later.
            ReportManager.report(ReportEvents.EVENT_2016, new ReportParams().put(reportKey, StringDecoder.decode(68)).data);
            // The old view is detached from its parent before destroy so that no destroyed view
            // stays in the layout.
            if (previous.getParent() != null) ((ViewGroup) previous.getParent()).removeView(previous);
            previous.destroy();
        }
        try {
            Logger.i(AdWebController.TAG, StringDecoder.decode(28996));
            this.controller.webView = new WebView(this.controller.activity);
            this.controller.webView.addJavascriptInterface(new AdJsInterface(this.controller), StringDecoder.decode(28997));
            this.controller.webView.setWebViewClient(new WebViewErrorClient(new ControllerListener(this.controller, this.adId)));
            WebViewSettings.apply(this.controller.webView);
            // The bridge must point at the new view, or its scripts would reach the destroyed one.
            this.controller.messageHandler.webView = this.controller.webView;
            String uri = params.getString(StringDecoder.decode(69));
            // Prefixed urls point into the network storage directory
            if (uri.startsWith(StringDecoder.decode(28998))) {
                String separator = StringDecoder.decode(29000);
                // The part before the first separator is skipped, and the remainder from the
                // second separator on, including that separator, is appended after the prefix and
                // storageDir. Without a second separator, substring(-1) throws and the failure
                // path below runs.
                String rest = uri.substring(uri.indexOf(separator) + 1);
                uri = StringDecoder.decode(28999) + this.controller.storageDir + rest.substring(rest.indexOf(separator));
            }
            this.controller.webView.loadUrl(uri);
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(70), this.controller.adId);
            // Success here means loadUrl was called, not that the page has finished loading.
            this.controller.messageHandler.notifyListenerJson(callbackId, data);
        } catch (Exception e) {
            // Failure goes to the listener under the adId with the exception message, and is also
            // reported as EVENT_2016.
            this.controller.messageHandler.notifyListener(adId, e.getMessage());
            ReportManager.report(ReportEvents.EVENT_2016, new ReportParams().put(reportKey, e.getMessage()).data);
        }
    }
}
