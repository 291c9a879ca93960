package com.ironsource.mediationsdk.adunit.a;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports troubleshooting events, most of them keyed by partner name.
 */
public final class i_2 extends f_2 {

    public i_2(d_2 eventsManager) {
        super(eventsManager);
    }

    /**
     * TROUBLESHOOT_NOTIFICATION_ERROR has no entry in d_2's code map, so a() fails on the missing
     * entry and returns -1, and this event is never sent.
     */
    public final void a(int reason, String originalException) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22315), reason);
        data.put(StringDecoder.decode(22316), originalException);
        b(b.TROUBLESHOOT_NOTIFICATION_ERROR, data);
    }

    /**
     * Each troubleshoot method stores the partner under its own decoded key, so the keys cannot be
     * shared between methods.
     */
    public final void b(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22318), partnerName);
        b(b.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, data);
    }

    public final void c(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22319), partnerName);
        b(b.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, data);
    }

    public final void d(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22320), partnerName);
        b(b.TROUBLESHOOT_BIDDING_DATA_MISSING, data);
    }

    public final void e(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22321), partnerName);
        b(b.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, data);
    }

    public final void f(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22322), partnerName);
        b(b.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, data);
    }

    public final void g(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22323), partnerName);
        b(b.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, data);
    }

    public final void h(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22324), partnerName);
        b(b.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, data);
    }

    public final void i(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22325), partnerName);
        b(b.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, data);
    }

    public final void j(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22326), partnerName);
        b(b.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, data);
    }

    public final void k(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22327), partnerName);
        b(b.TROUBLESHOOT_INTERNAL_ERROR, data);
    }

    /**
     * Only the bridge error goes out from this class; the repository error code in d_2 has no
     * method here.
     */
    public final void l(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22328), partnerName);
        b(b.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, data);
    }

    /**
     * This is the network-adapter case, separate from the ad-adapter case in b().
     */
    public final void a(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22317), partnerName);
        b(b.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, data);
    }
}
