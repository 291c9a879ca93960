/*
 * SDKUtils.getProductType matches ad unit names against AdFormat names, ignoring case, so renaming
 * an entry changes which names resolve.
 */
package com.ironsource.sdk.model;

public final class AdTypes {

    public enum AdFormat {
        RewardedVideo, Interstitial, Banner, OfferWall
    }

    public static final class Orientation {
        public static final int FIRST = 0;
        public static final int SECOND = 1;
        public static final int THIRD = 2;
    }
}
