package com.iab.omid.library.ironsrc.b;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.ironsrc.walking.TreeWalker;

/**
 * Lazily created singleton that forwards volume changes to all active sessions and starts or stops
 * tracking together with the session state.
 */
public class f_2 implements com.iab.omid.library.ironsrc.a.VolumeChangeListener, b.a_2 {

    private static f_2 a;

    private com.iab.omid.library.ironsrc.a.VolumeObserver observer;
    private float volume = 0.0f;
    private final com.iab.omid.library.ironsrc.a.VolumeObserverFactory observerFactory;
    private final com.iab.omid.library.ironsrc.a.VolumeRatioCalculatorFactory calculatorFactory;
    private a_2 f;


    public f_2(com.iab.omid.library.ironsrc.a.VolumeObserverFactory observerFactory, com.iab.omid.library.ironsrc.a.VolumeRatioCalculatorFactory calculatorFactory) {
        this.observerFactory = observerFactory;
        this.calculatorFactory = calculatorFactory;
    }

    public static f_2 a() {
        // Lazy creation is unsynchronized, so concurrent first calls could create two instances.
        if (a == null) {
            a = new f_2(new com.iab.omid.library.ironsrc.a.VolumeObserverFactory(), new com.iab.omid.library.ironsrc.a.VolumeRatioCalculatorFactory());
        }
        return a;
    }

    private a_2 e() {
        if (f == null) {
            f = a_2.a();
        }
        return f;
    }

    public void b() {
        // The listener is registered before activation so state changes during b() reach this
        // instance.
        b.a().a(this);
        b.a().b();

        // The tree walker starts only while the app is visible.
        if (b.a().d()) {
            TreeWalker.getInstance().a();
        }

        // Requires a(Context) to have run first; otherwise the observer is null.
        observer.start();
    }

    public void c() {
        TreeWalker.getInstance().b();
        b.a().c();
        observer.stop();
    }

    public float d() {
        return volume;
    }

    @Override
    public void a(float volume) {
        // The latest volume is cached so d() can return it to sessions created later.
        this.volume = volume;

        for (com.iab.omid.library.ironsrc.adsession.AdSession2 adSession : e().c()) {
            adSession.getAdSessionStatePublisher().a(volume);
        }
    }

    public void a(Context context) {
        observer = observerFactory.create(new Handler(), context, calculatorFactory.create(), this);
    }

}
