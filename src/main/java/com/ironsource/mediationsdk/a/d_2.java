package com.ironsource.mediationsdk.a;

/**
 * Singleton events manager for interstitial units.
 */
public final class d_2 extends b {

    private static d_2 O;

    private d_2() {
        F = b.a_2.INTERSTITIAL.f;
    }

    public static synchronized d_2 e() {
        if (null == O) {
            O = new d_2();
            O.c();
        }
        return O;
    }
}
