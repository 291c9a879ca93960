package com.iab.omid.library.ironsrc.adsession;

import android.view.View;

import com.iab.omid.library.ironsrc.util.DeviceInfo;

import java.util.UUID;

/**
 * The library's session: its state, its ad view and the publisher that speaks to the ad's WebView.
 */
public class InternalAdSession extends AdSession {
    private final AdSessionConfiguration configuration;
    /**
     * A random id fixed for the session's life and sent to the WebView on start.
     */
    private final String adSessionId = UUID.randomUUID().toString();
    private final AdSessionStatePublisher publisher;
    /**
     * Null until registerAdView; registering again replaces the reference.
     */
    private com.iab.omid.library.ironsrc.e.ViewReference adView;
    private boolean started;
    private boolean finished;

    InternalAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.publisher = new AdSessionStatePublisher(context.webView);
    }

    @Override
    public void registerAdView(View adView) {
        this.adView = new com.iab.omid.library.ironsrc.e.ViewReference(adView);
    }

    @Override
    public void start() {
        // No guard: a second call resends the start command, and the registry ignores the
        // duplicate.
        started = true;
        com.iab.omid.library.ironsrc.b.ScriptBridge.getInstance().a(publisher.webView, adSessionId, DeviceInfo.toJson(), null, null);
        com.iab.omid.library.ironsrc.b.AdSessionRegistry.getInstance().activateAdSession(this);
    }

    /**
     * Safe on a session that never started: the finish command is sent and the session leaves the
     * registry either way.
     */
    @Override
    public void finish() {
        finished = true;
        publisher.sendFinish();
        com.iab.omid.library.ironsrc.b.AdSessionRegistry.getInstance().removeAdSession(this);
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Ready once an ad view is registered and still alive.
     */
    public boolean isReady() {
        return adView != null && adView.get() != null;
    }

    /**
     * False before start and after finish, including a session finished without starting.
     */
    public boolean isActive() {
        return started && !finished;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }
}
