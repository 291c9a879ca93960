/*
 * Interstitial callbacks for the caller's listener. Init, load and show each report success or an
 * error string, and click, open and close follow the ad on screen. A reward carries an instance id
 * and amount, and a page event carries an id with JSON data.
 */
package com.ironsource.sdk.listeners;

import org.json.JSONObject;

public interface InterstitialListener extends SessionListener {
    void onInterstitialInitSuccess();

    void onInterstitialInitFailed(String error);

    void onInterstitialLoadSuccess();

    void onInterstitialLoadFailed(String error);

    void onInterstitialShowSuccess();

    void onInterstitialShowFailed(String error);

    void onInterstitialClick();

    void onInterstitialOpen();

    void onInterstitialClose();

    void onInterstitialAdRewarded(String instanceId, int amount);

    void onInterstitialEventNotificationReceived(String eventId, JSONObject data);
}
