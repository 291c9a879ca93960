/*
 * Per-session publisher bound to one WebView. Each send or publish method passes that WebView to
 * its matching command on the ScriptBridge singleton, and a(boolean) only records visibility
 * locally.
 */
package com.iab.omid.library.ironsrc.adsession;

import android.webkit.WebView;

import com.iab.omid.library.ironsrc.b.ScriptBridge;

/**
 * Sends a session's events and state into its ad WebView through the script bridge. Which bridge
 * command carries which event is decided here only.
 */
public class AdSessionStatePublisher {
    final WebView webView;
    boolean visible;
    private Object primaryState;
    private Object secondaryState;

    AdSessionStatePublisher(WebView webView) {
        this.webView = webView;
    }

    public void a(boolean visible) {
        this.visible = visible;
    }

    /**
     * The volume goes straight to the bridge; nothing is kept on the publisher.
     */
    public void a(float volume) {
        ScriptBridge.getInstance().a(webView, volume);
    }

    public Object getPrimaryState() {
        return primaryState;
    }

    public Object getSecondaryState() {
        return secondaryState;
    }

    public void publishState(String state, long timestamp) {
        ScriptBridge.getInstance().b(webView, state);
    }

    public void publishUpdate(String update, long timestamp) {
        ScriptBridge.getInstance().c(webView, update);
    }

    void sendImpression() {
        ScriptBridge.getInstance().a(webView);
    }

    void sendLoaded() {
        ScriptBridge.getInstance().b(webView);
    }

    /**
     * Called by InternalAdSession.finish whether or not the session started.
     */
    void sendFinish() {
        ScriptBridge.getInstance().c(webView);
    }
}
