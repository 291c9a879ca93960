package com.ironsource.mediationsdk.adunit.a;

import com.ironsource.mediationsdk.IronSource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Turns ad-unit event names into numeric codes and hands them to the global reporter for the ad
 * unit.
 */
public final class d_2 {

    /**
     * Marker code meaning "not reported at this level"; b() drops any event that resolves to it.
     */
    private final int f = -1;

    private IronSource.AD_UNIT g;
    private b h;
    private c_2 i;
    // event -> codes for mediation and provider level; -1 means the event is not reported
    private Map k;
    private com.ironsource.mediationsdk.a.BaseEventsManager j;
    public g_2 a;
    public h_2 b_3;
    public e_2 c;
    public com.ironsource.mediationsdk.adunit.a.a_2 d;
    public i_2 e;

    public enum b {
        MEDIATION,
        PROVIDER
    }

    public d_2(IronSource.AD_UNIT _AdUnit, b _AdSourceType,
                               c_2 _ExtraData) {
        g = _AdUnit;
        h = _AdSourceType;
        i = _ExtraData;

        // Rewarded video and offerwall go to the a.g_2 reporter; every other unit goes to a.d_2.
        if (_AdUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) ||
                _AdUnit.equals(IronSource.AD_UNIT.OFFERWALL)) {
            j = com.ironsource.mediationsdk.a.RewardedVideoEventsManager.getInstance();
        } else {
            j = com.ironsource.mediationsdk.a.InterstitialEventsManager.getInstance();
        }

        k = new HashMap();
        k.put(com.ironsource.mediationsdk.adunit.a.b.INIT_STARTED, new a_2(82312, f));
        k.put(com.ironsource.mediationsdk.adunit.a.b.INIT_ENDED, new a_2(82313, f));
        // SESSION_CAPPED has only a provider code, so a mediation-level manager never sends it.
        k.put(com.ironsource.mediationsdk.adunit.a.b.SESSION_CAPPED, new a_2(f, 2401));
        k.put(com.ironsource.mediationsdk.adunit.a.b.PLACEMENT_CAPPED, new a_2(2400, f));
        k.put(com.ironsource.mediationsdk.adunit.a.b.AUCTION_REQUEST, new a_2(2000, f));
        k.put(com.ironsource.mediationsdk.adunit.a.b.AUCTION_SUCCESS, new a_2(2301, f));
        k.put(com.ironsource.mediationsdk.adunit.a.b.AUCTION_FAILED, new a_2(2300, f));
        k.put(com.ironsource.mediationsdk.adunit.a.b.AUCTION_REQUEST_WATERFALL, new a_2(2310, f));
        k.put(com.ironsource.mediationsdk.adunit.a.b.AUCTION_RESULT_WATERFALL, new a_2(2311, f));
        k.put(com.ironsource.mediationsdk.adunit.a.b.INIT_SUCCESS, new a_2(f, 2205));
        k.put(com.ironsource.mediationsdk.adunit.a.b.INIT_FAILED, new a_2(f, 2206));
        k.put(com.ironsource.mediationsdk.adunit.a.b.SHOW_AD_SUCCESS, new a_2(f, 2202));
        k.put(com.ironsource.mediationsdk.adunit.a.b.AD_OPENED, new a_2(f, 2005));
        k.put(com.ironsource.mediationsdk.adunit.a.b.AD_CLOSED, new a_2(f, 2204));
        k.put(com.ironsource.mediationsdk.adunit.a.b.AD_CLICKED, new a_2(f, 2006));
        // LOAD_AD and the other load and show events carry different codes at each level, so which
        // code is sent depends on h.
        k.put(com.ironsource.mediationsdk.adunit.a.b.LOAD_AD, new a_2(2001, 2002));
        k.put(com.ironsource.mediationsdk.adunit.a.b.LOAD_AD_SUCCESS, new a_2(2004, 2003));
        k.put(com.ironsource.mediationsdk.adunit.a.b.LOAD_AD_FAILED, new a_2(2110, 2200));
        k.put(com.ironsource.mediationsdk.adunit.a.b.LOAD_AD_NO_FILL, new a_2(f, 2213));
        k.put(com.ironsource.mediationsdk.adunit.a.b.SHOW_AD, new a_2(2100, 2201));
        k.put(com.ironsource.mediationsdk.adunit.a.b.SHOW_AD_FAILED, new a_2(2111, 2203));
        // Troubleshoot events use the same code at both levels.
        k.put(com.ironsource.mediationsdk.adunit.a.b.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, new a_2(82010, 82010));
        k.put(com.ironsource.mediationsdk.adunit.a.b.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, new a_2(82011, 82011));
        k.put(com.ironsource.mediationsdk.adunit.a.b.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new a_2(82040, 82040));
        k.put(com.ironsource.mediationsdk.adunit.a.b.TROUBLESHOOT_BIDDING_DATA_MISSING, new a_2(82041, 82041));
        k.put(com.ironsource.mediationsdk.adunit.a.b.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new a_2(82050, 82050));
        k.put(com.ironsource.mediationsdk.adunit.a.b.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new a_2(82051, 82051));
        k.put(com.ironsource.mediationsdk.adunit.a.b.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new a_2(82060, 82060));
        k.put(com.ironsource.mediationsdk.adunit.a.b.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new a_2(82061, 82061));
        k.put(com.ironsource.mediationsdk.adunit.a.b.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new a_2(82070, 82070));
        k.put(com.ironsource.mediationsdk.adunit.a.b.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new a_2(82071, 82071));
        k.put(com.ironsource.mediationsdk.adunit.a.b.TROUBLESHOOT_INTERNAL_ERROR, new a_2(82072, 82072));
        k.put(com.ironsource.mediationsdk.adunit.a.b.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, new a_2(88000, 88000));
        k.put(com.ironsource.mediationsdk.adunit.a.b.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new a_2(88001, 88001));

        // The helpers are built last because each one keeps a reference to this manager.
        a = new g_2(this);
        b_3 = new h_2(this);
        c = new e_2(this);
        d = new com.ironsource.mediationsdk.adunit.a.a_2(this);
        e = new i_2(this);
    }

    /**
     * Only interstitial units get a real code; every other unit returns -1, so nothing is sent for
     * it. An event missing from k makes eventCodes null, and the resulting NullPointerException is
     * caught here, which also gives -1.
     */
    private int a(com.ironsource.mediationsdk.adunit.a.b _eventName) {
        try {
            if (IronSource.AD_UNIT.INTERSTITIAL.equals(g)) {
                a_2 eventCodes = (a_2) k.get(_eventName);
                b mode = h;

                if (b.MEDIATION.equals(mode)) {
                    return eventCodes.a;
                } else {
                    return eventCodes.b;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return -1;
    }

    /**
     * data is optional. Extra data from i is merged on top, so its keys replace caller keys that
     * share a name.
     */
    protected final void b(com.ironsource.mediationsdk.adunit.a.b eventName, Map data) {
        int eventCode = a(eventName);
        if (-1 == eventCode) {
            return;
        }

        if (data == null) {
            data = new HashMap();
        }

        c_2 extraData = i;
        if (extraData != null) {
            Map extraOptimizedData = extraData.a(eventName);
            data.putAll(extraOptimizedData);
        }

        com.ironsource.mediationsdk.a.EventData event = new com.ironsource.mediationsdk.a.EventData(eventCode, new JSONObject(data));
        j.log(event);
    }

    final class a_2 {
        int a;
        int b;

        public a_2(int _mediationCode, int _providerCode) {
            a = _mediationCode;
            b = _providerCode;
        }
    }
}
