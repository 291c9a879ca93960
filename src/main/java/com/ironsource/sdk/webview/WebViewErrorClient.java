/*
 * Turns WebView failures into short condition strings for an AdViewHost listener. The three
 * load-error callbacks build a prefix, label, separator and code through joinWithSeparator and
 * pass the result to onResult, while a lost render process goes to onError. Each handler catches
 * exceptions from building or sending the condition, so the superclass call after it still runs.
 */
package com.ironsource.sdk.webview;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.sdk.webview2.AdViewHost;
import com.ironsource.sdk.utils.Logger;

import decoder.StringDecoder;

/**
 * WebViewClient that forwards load errors and renderer crashes to a listener.
 */
public class WebViewErrorClient extends WebViewClient {
    private final AdViewHost.AdViewListener listener;

    private static final String logTag = null;

    static {
        // Hands this class to the string decoder when it is loaded.
        StringDecoder.initClass(WebViewErrorClient.class, 61);
    }

    public WebViewErrorClient(AdViewHost.AdViewListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * With P and S as the two fixed pieces, condition X and code 404 give P, X, S and 404 joined
     * with nothing in between.
     */
    static private String joinWithSeparator(String condition, String errorCode) {
        return new StringBuilder(StringDecoder.decode(12102))
                .append(condition)
                .append(StringDecoder.decode(12103))
                .append(errorCode)
                .toString();
    }

    /**
     * Each load-error callback uses its own label, so the same code from different callbacks
     * yields different conditions.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            String condition = joinWithSeparator(StringDecoder.decode(12104), String.valueOf(errorCode));
            listener.onResult(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            String condition = joinWithSeparator(StringDecoder.decode(12105), String.valueOf(error.getErrorCode()));
            listener.onResult(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {

            // The code here is the HTTP status, for example 404 or 500, not a WebView error
            // constant.
            String condition = joinWithSeparator(StringDecoder.decode(12106), String.valueOf(errorResponse.getStatusCode()));
            listener.onResult(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            Logger.e(logTag, StringDecoder.decode(12107) + detail.didCrash());
            String condition = detail.didCrash() ? StringDecoder.decode(12108): StringDecoder.decode(12109);
            listener.onError(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells the WebView that the app has handled the renderer's exit, so the
        // app process is not killed. The condition sent is chosen by whether the renderer crashed.
        return true;
    }
}
