/*
 * Wraps a controller's WebView in a FrameLayout sized from its AdSize, making the ad a placeable
 * view. Attach, detach and visibility changes are forwarded to the controller's bridge. The
 * AdViewHost calls are delegated to the controller. destroy first reports the bridge state, then
 * removes the WebView and tears the controller down on the UI thread.
 */
package com.ironsource.sdk.webview2;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ironsource.sdk.utils.Logger;

import decoder.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContainerView extends FrameLayout implements AdViewHost {

    private Activity activity;
    public AdWebController controller;
    public boolean attached = false;

    public ContainerView(AdWebController interactiveAd, Activity activity) {
        super(activity.getApplicationContext());
        setLayoutParams(new FrameLayout.LayoutParams(interactiveAd.adSize.width, interactiveAd.adSize.height));
        this.activity = activity;
        this.controller = interactiveAd;
        // addView rejects a null child, so the controller's WebView must already exist, as
        // LoadUrlTask creates it.
        addView(interactiveAd.webView);
    }

    @Override
    public final WebView getWebView() {
        return controller.webView;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.i(StringDecoder.decode(29017), StringDecoder.decode(29018));
        attached = true;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        String message = StringDecoder.decode(29019);
        String tag = StringDecoder.decode(29020);
        Logger.i(tag, message);
        // Once destroy has cleared the controller, a detach only logs a line.
        if (controller != null && controller.messageHandler != null) {
            attached = false;
            try {
                // The listener gets the adId, a constant true, and attached, which was just set to
                // false.
                controller.messageHandler.notifyListenerJson(StringDecoder.decode(29021), new JSONObject().put(StringDecoder.decode(29022), this.controller.adId).put(StringDecoder.decode(29023), true).put(StringDecoder.decode(29024), attached));
                return;
            } catch (Exception e) {
                Logger.i(tag, e.toString());
                return;
            }
        }
        Logger.i(tag, StringDecoder.decode(29025));
    }

    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        Logger.i(StringDecoder.decode(29027), StringDecoder.decode(29026) + visibility);
        // Visibility changes after teardown are ignored. A controller whose bridge was already
        // cleared throws inside the try, and the exception is printed.
        if (controller == null) return;
        try {
            // The raw visibility code is sent along with isShown(), which is false if any ancestor
            // is hidden or the view is detached.
            controller.messageHandler.updateState(StringDecoder.decode(13119), visibility, isShown());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        Logger.i(StringDecoder.decode(29030), StringDecoder.decode(29029) + visibility);
        if (controller == null) return;
        try {
            // This is the same update as for view visibility, but under a separate key for the
            // window's visibility.
            controller.messageHandler.updateState(StringDecoder.decode(13120), visibility, isShown());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final synchronized void destroy(final String eventMethodName, final String callbackId) {
        // The guard makes destroy a no-op once the controller, its bridge, or its WebView is gone.
        if (this.controller == null || this.controller.messageHandler == null || this.controller.webView == null)
            return;

        // A state snapshot is sent only when both a listener and a state are present.
        if (this.controller.messageHandler.listener != null && this.controller.messageHandler.state != null) {
            JSONObject state = this.controller.messageHandler.buildStateJson();
            this.controller.messageHandler.notifyListenerJson(StringDecoder.decode(29016), state);
        }

        final ContainerView container = this;
        final AdWebController controller = this.controller;
        // Removal and controller teardown run on the UI thread because views may only be changed
        // there; the task keeps its own controller, so a second call's task still reaches a webView.
        activity.runOnUiThread(new Runnable() {
            public final void run() {
                container.removeView(controller.webView);
                controller.destroy(eventMethodName, callbackId);
                // Clearing the controller makes later visibility and app-state callbacks return
                // early.
                container.controller = null;
            }
        });
    }

    @Override
    public final void runCommand(JSONObject params, String eventMethodName, String callbackId) throws JSONException {
        // No null check is made here, and a JSONException from the controller propagates to the
        // caller.
        this.controller.runCommand(params, eventMethodName, callbackId);
    }

    @Override
    public final void handleAppState(String state, String eventName, String callabckId) {
        if (this.controller == null) return;
        this.controller.handleAppState(state, eventName, callabckId);
    }

    @Override
    public final void handleEvent(JSONObject params, String eventName, String callbackId) {
        // Forwards to the controller unchanged, and the controller ignores params and callbackId.
        this.controller.handleEvent(params, eventName, callbackId);
    }
}
