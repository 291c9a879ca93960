/*
 * Every callback is keyed by instance id, so the receiver can route it to that interstitial.
 * Failures add an error message, and rewards add an amount.
 */
package com.ironsource.sdk.listeners.internal;

import com.ironsource.sdk.AdEventListener;

/**
 * Interstitial results from the controller.
 */
public interface InterstitialEventListener extends AdEventListener {
    void onInterstitialLoadSuccess(String instanceId);

    void onInterstitialLoadFailed(String instanceId, String errorMessage);

    void onInterstitialShowSuccess(String instanceId);

    void onInterstitialShowFailed(String instanceId, String errMsg);

    void onInterstitialAdRewarded(String instanceId, int amount);
}
