package com.ironsource.mediationsdk.a;

import com.ironsource.mediationsdk.utils.m_2;

import strings.StringDecoder;

/**
 * Singleton event reporter that d_2 uses for rewarded video and offerwall units; the fields set in
 * the constructor shape how the base class b sends.
 */
public final class g_2 extends b {

    private static g_2 O;

    private String N;

    private g_2() {
        G = StringDecoder.decode(11480);
        F = 3;
        H = StringDecoder.decode(11481);
        N = StringDecoder.decode(11482);
    }

    /**
     * Synchronized so concurrent first calls build and run c() on only one instance; c() runs
     * once, right after construction.
     */
    public static synchronized g_2 e() {
        if (null == O) {
            O = new g_2();
            O.c();
        }
        return O;
    }

    @Override
    protected final void l() {
        I.add(1000);
        I.add(1001);
        I.add(1002);
        I.add(1003);
        I.add(1200);
        I.add(1209);
        I.add(1210);
        I.add(1211);
        I.add(1212);
        I.add(1213);
    }

    @Override
    protected final boolean n(c_2 inEvent) {
        return inEvent.a() == 305;
    }

    @Override
    protected final String o(int inErrorMessage) {
        if ((inErrorMessage == 15) ||
                (inErrorMessage >= 300 && inErrorMessage < 400)) {
            return N;
        } else {
            return StringDecoder.decode(11483);
        }
    }

    @Override
    protected final boolean p(c_2 inEvent) {
        int lEventType = inEvent.a();

        if ((lEventType == 14) ||
            (lEventType == 514) ||
            (lEventType == 305) ||
            (lEventType == 1003) ||
            (lEventType == 1005) ||
            (lEventType == 1203) ||
            (lEventType == 1010) ||
            (lEventType == 1301) ||
            (lEventType == 1302)) {
            return true;
        }
        return false;
    }

    @Override
    protected final int r(c_2 inEvent) {
        // offerwall events and the other events use different send limits
        boolean isOfferwallEvent = (b.q(inEvent.a()) == b.a_2.OFFERWALL.f) ? true : false;
        // Offerwall events pass 0 to the limit lookup and all other events pass 1.
        return m_2.a().b(isOfferwallEvent == false ? 1 : 0);
    }
}
