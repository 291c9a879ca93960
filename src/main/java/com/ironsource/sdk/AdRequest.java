package com.ironsource.sdk;

import com.ironsource.sdk.listeners.SessionListener;

import java.util.Map;

/**
 * One ad request as the caller hands it to loadAd and showInterstitial. A request with a size is a
 * banner; retry is set once the request has been registered.
 */
public final class AdRequest {
    public String adId;
    public String adUnit;
    public boolean encrypted;
    public boolean rewarded;
    public boolean retry;
    /**
     * Null for a request that is not a banner.
     */
    public AdSize size;
    public Map<String, String> extras;
    public SessionListener listener;

    /**
     * Only size decides this, and the other fields play no part.
     */
    public boolean isBanner() {
        return size != null;
    }
}
