/*
 * Each call names the instance it concerns. A credit adds the amount, and a failed show adds its
 * error message.
 */
package com.ironsource.sdk.listeners.internal;

import com.ironsource.sdk.AdEventListener;

/**
 * Rewarded video results from the controller.
 */
public interface ResponseListener extends AdEventListener {
    void onRVNoMoreOffers(String instanceId);

    void onRVAdCredited(String instanceId, int amount);

    void onRVShowFail(String instanceId, String errMsg);
}
