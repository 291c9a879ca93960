/*
 * Holds the AD_UNIT enum naming the three ad unit kinds.
 */
package com.ironsource.mediationsdk;

public final class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO,
        OFFERWALL,
        INTERSTITIAL
    }
}
