/*
 * Connects volume observation to ad sessions. a(Context) builds the VolumeObserver from the
 * injected factories. b() registers with AppStateTracker, starts the TreeWalker when the app is
 * visible, and starts the observer; c() undoes these steps. Each reported ratio is kept for d()
 * and pushed to the active ad sessions. a(Context) must run before b() or c(), because both use
 * observer, which is null until then.
 */
package com.iab.omid.library.ironsrc.b;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.ironsrc.walking.TreeWalker;

public class VolumeTracker implements com.iab.omid.library.ironsrc.a.VolumeChangeListener, AppStateTracker.AppStateListener {

    private static VolumeTracker a;

    private com.iab.omid.library.ironsrc.a.VolumeObserver observer;
    /**
     * Holds the last ratio reported by the observer and stays 0 until the first report.
     */
    private float volume = 0.0f;
    private final com.iab.omid.library.ironsrc.a.VolumeObserverFactory observerFactory;
    private final com.iab.omid.library.ironsrc.a.VolumeRatioCalculatorFactory calculatorFactory;
    private AdSessionRegistry registry;


    public VolumeTracker(com.iab.omid.library.ironsrc.a.VolumeObserverFactory observerFactory, com.iab.omid.library.ironsrc.a.VolumeRatioCalculatorFactory calculatorFactory) {
        this.observerFactory = observerFactory;
        this.calculatorFactory = calculatorFactory;
    }

    public static VolumeTracker getInstance() {
        if (a == null) {
            a = new VolumeTracker(new com.iab.omid.library.ironsrc.a.VolumeObserverFactory(), new com.iab.omid.library.ironsrc.a.VolumeRatioCalculatorFactory());
        }
        return a;
    }

    private AdSessionRegistry getRegistry() {
        // The registry is looked up on first use and then reused for later volume reports.
        if (registry == null) {
            registry = AdSessionRegistry.getInstance();
        }
        return registry;
    }

    public void b() {
        AppStateTracker.getInstance().a(this);
        // The listener is set first. AppStateTracker.b() then marks it active and publishes the
        // current visibility to every registered session.
        AppStateTracker.getInstance().b();

        // TreeWalker.a() runs only when AppStateTracker.d() reports the app as visible.
        if (AppStateTracker.getInstance().d()) {
            TreeWalker.getInstance().a();
        }

        // start() reports the current ratio at once, so a(float) runs from inside this call.
        observer.start();
    }

    public void c() {
        TreeWalker.getInstance().b();
        // AppStateTracker.c() also clears its listener, undoing the a(this) call made in b().
        AppStateTracker.getInstance().c();
        observer.stop();
    }

    public float d() {
        return volume;
    }

    @Override
    public void a(float volume) {
        this.volume = volume;

        // This uses getActiveAdSessions() rather than getAdSessions(), so only active sessions
        // receive the new volume.
        for (com.iab.omid.library.ironsrc.adsession.InternalAdSession adSession : getRegistry().getActiveAdSessions()) {
            adSession.getAdSessionStatePublisher().a(volume);
        }
    }

    public void a(Context context) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. onChange then runs on that thread.
        observer = observerFactory.create(new Handler(), context, calculatorFactory.create(), this);
    }

}
