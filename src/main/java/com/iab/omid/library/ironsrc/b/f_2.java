package com.iab.omid.library.ironsrc.b;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.ironsrc.walking.TreeWalker;

/**
 * Lazily created singleton that forwards volume changes to all active sessions and starts or stops
 * tracking together with the session state.
 */
public class f_2 implements com.iab.omid.library.ironsrc.a.c_2, b.a_2 {

    private static f_2 a;

    private com.iab.omid.library.ironsrc.a.d_2 e;
    private float b_3 = 0.0f;
    private final com.iab.omid.library.ironsrc.a.e_2 c;
    private final com.iab.omid.library.ironsrc.a.b d;
    private a_2 f;


    public f_2(com.iab.omid.library.ironsrc.a.e_2 observerFactory, com.iab.omid.library.ironsrc.a.b clock) {
        this.c = observerFactory;
        this.d = clock;
    }

    public static f_2 a() {
        // Lazy creation is unsynchronized, so concurrent first calls could create two instances.
        if (a == null) {
            com.iab.omid.library.ironsrc.a.b clock = new com.iab.omid.library.ironsrc.a.b();
            com.iab.omid.library.ironsrc.a.e_2 observerFactory = new com.iab.omid.library.ironsrc.a.e_2();
            a = new f_2(observerFactory, clock);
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
        e.a();
    }

    public void c() {
        TreeWalker.getInstance().b();
        b.a().c();
        e.b();
    }

    public float d() {
        return b_3;
    }

    @Override
    public void a(float volume) {
        // The latest volume is cached so d() can return it to sessions created later.
        this.b_3 = volume;

        for (com.iab.omid.library.ironsrc.adsession.AdSession2 adSession : e().c()) {
            adSession.getAdSessionStatePublisher().a(volume);
        }
    }

    public void a(Context context) {
        com.iab.omid.library.ironsrc.a.a_2 ratioCalculator = d.a();

        e = c.a(new Handler(), context, ratioCalculator, this);
    }

}
