package com.iab.omid.library.applovin.internal;

import com.iab.omid.library.applovin.adsession.a_2;

import java.util.ArrayList;

/**
 * Registry of this copy's sessions.
 */
public class c_2 {

    private static final c_2 a = new c_2();

    private final ArrayList<a_2> b = new ArrayList<>();

    public static c_2 c() {
        return a;
    }

    public Iterable<a_2> b() {
        return b;
    }

    public void a(a_2 adSession) {
        b.add(adSession);
    }
}
