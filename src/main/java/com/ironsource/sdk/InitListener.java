/*
 * Declares the SDK's calls that createInstance returns, on top of the SdkLifecycleListener
 * callbacks it extends. A session is set up first, through one of the initWithListener or
 * startSession forms. Per-format init, load and show calls follow, along with checks and raw JSON
 * passed on to the controller, and destroy releases the SDK for an activity.
 */
package com.ironsource.sdk;

import android.app.Activity;

import com.ironsource.sdk.listeners.InterstitialListener;
import com.ironsource.sdk.listeners.LoadListener;
import com.ironsource.sdk.listeners.RewardedListener;
import com.ironsource.sdk.listeners.internal.SdkLifecycleListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * The ad SDK's public calls, as createInstance hands them to its caller.
 */
public interface InitListener extends SdkLifecycleListener {
    void initRewardedVideo(String appKey, String userId, String instanceId, Map<String, String> params, RewardedListener listener);

    void initInterstitial(String appKey, String userId, String instanceId, Map<String, String> params, InterstitialListener listener);

    /**
     * A request with a size is taken as a banner by AdRequest.isBanner(); auctionResponseData goes
     * with the load.
     */
    void loadAd(Activity activity, AdRequest request, Map<String, String> auctionResponseData);

    void showInterstitial(AdRequest request, Map<String, String> additionalData);

    void showBanner(Activity activity, Map<String, String> params);

    boolean isAvailable(String instanceId);

    boolean isRequestCancelled(AdRequest request);

    /**
     * This form takes no appKey or userId; the next overload is the one that takes them.
     */
    void initWithListener(Map<String, String> params, LoadListener listener);

    void initWithListener(String appKey, String userId, Map<String, String> params, LoadListener listener);

    void startSession(LoadListener listener);

    /**
     * Same as the form above, with appKey and userId given explicitly.
     */
    void startSession(String appKey, String userId, LoadListener listener);

    void updateConfig(JSONObject config);

    void updateRequestSequence(String adUnit, String instanceId, int state);

    void handleJson(JSONObject response);

    void runCommand(JSONObject response);

    void sendMessage(JSONObject message);

    void destroy(Activity activity);
}
