/*
 * Lazily created singleton. The constructor sets the ad unit code to interstitial, and init() then
 * runs once to fill the event types.
 */
package com.ironsource.mediationsdk.a;

/**
 * Singleton events manager for interstitial units.
 */
public final class InterstitialEventsManager extends BaseEventsManager {

    private static InterstitialEventsManager instance;

    private InterstitialEventsManager() {
        F = AdUnitCode.INTERSTITIAL.code;
    }

    public static synchronized InterstitialEventsManager getInstance() {
        if (null == instance) {
            instance = new InterstitialEventsManager();
            // init() runs after the constructor has set F, so l() sees the ad unit code already in
            // place.
            instance.init();
        }
        return instance;
    }
}
