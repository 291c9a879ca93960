/*
 * AdController's handleMessage calls these for page events that every format shares, after picking
 * the listener by format; the format argument tells which ad type the instance id belongs to.
 */
package com.ironsource.sdk;

import com.ironsource.sdk.model.AdTypes;
import com.ironsource.sdk.model.ParsedConfig;

import org.json.JSONObject;

/**
 * Results the controller reports for every format.
 */
public interface AdEventListener {
    void onAdClicked(AdTypes.AdFormat adFormat, String instanceId);

    void onAdOpened(AdTypes.AdFormat adFormat, String instanceId);

    void onAdClosed(AdTypes.AdFormat adFormat, String instanceId);

    void onAdInitSuccess(AdTypes.AdFormat adFormat, String instanceId, ParsedConfig data);

    void onAdInitFailed(AdTypes.AdFormat adFormat, String instanceId, String errMsg);

    void onAdEventNotificationReceived(AdTypes.AdFormat adFormat, String instanceId, String eventId, JSONObject data);

    /**
     * AdController calls this in place of its own ready() whenever an event listener is set.
     */
    void ready();
}
