package com.iab.omid.library.ironsrc.b;

import com.iab.omid.library.ironsrc.adsession.AdSession2;

import java.util.ArrayList;

/**
 * Registry of the sessions that exist and of those that have started, in creation order.
 */
public class a_2 {

    private static a_2 a = new a_2();

    private final ArrayList<AdSession2> b = new ArrayList<>();
    private final ArrayList<AdSession2> c = new ArrayList<>();

    private a_2() {
    }

    public static a_2 a() {
        return a;
    }

    /**
     * All registered sessions.
     */
    public Iterable<AdSession2> b() {
        return b;
    }

    /**
     * The active sessions.
     */
    public Iterable<AdSession2> c() {
        return c;
    }

    public void a(AdSession2 adSession) {
        b.add(adSession);
    }

    public void b(AdSession2 adSession) {
        if (!c.contains(adSession)) {
            c.add(adSession);
        }
    }

    public void c(AdSession2 adSession) {
        b.remove(adSession);
        c.remove(adSession);
    }
}
