package com.ironsource.mediationsdk.adunit.a;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports ad show, open, click, close and capping events through the shared d_2 events manager.
 */
public final class a_2 extends f_2 {

    public a_2(d_2 eventsManager) {
        super(eventsManager);
    }

    public final void a() {
        a(b.SESSION_CAPPED);
    }

    /**
     * The parameter is stored under its own decoded key, not the partner key the other methods
     * use.
     */
    public final void b(String previous) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22122), previous);
        b(b.SHOW_AD_SUCCESS, data);
    }

    public final void c(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22123), partnerName);
        b(b.AD_OPENED, data);
    }

    public final void d(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22124), partnerName);
        b(b.AD_CLICKED, data);
    }

    public final void e(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22125), partnerName);
        b(b.AD_CLOSED, data);
    }

    public final void f(String placementName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22126), placementName);
        b(b.PLACEMENT_CAPPED, data);
    }

    public final void a(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22118), partnerName);
        b(b.SHOW_AD, data);
    }

    /**
     * Unlike the auction failure in e_2, the exception text is stored even when it is null or
     * empty.
     */
    public final void a(String partnerName, int reason, String originalException) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22119), partnerName);
        data.put(StringDecoder.decode(22120), reason);
        data.put(StringDecoder.decode(22121), originalException);
        b(b.SHOW_AD_FAILED, data);
    }
}
