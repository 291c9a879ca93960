/*
 * Rewarded video callbacks for the caller's listener. A successful init hands over the
 * ParsedConfig, and failures carry an error string. Credits carry an amount, and page events carry
 * an id with JSON data.
 */
package com.ironsource.sdk.listeners;

import com.ironsource.sdk.model.ParsedConfig;

import org.json.JSONObject;

public interface RewardedListener extends SessionListener {
    void onRVInitSuccess(ParsedConfig data);

    void onRVInitFail(String error);

    void onRVAdClicked();

    void onRVAdOpened();

    void onRVAdClosed();

    void onRVNoMoreOffers();

    void onRVAdCredited(int amount);

    void onRVShowFail(String error);

    void onRVEventNotificationReceived(String eventId, JSONObject data);
}
