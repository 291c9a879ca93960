/*
 * Log names match the method names exactly, so onAdImpression appears without the Callback suffix
 * the others carry, and callbackAddr is only logged.
 */
package com.syvodor.admob;

import engine.EngineLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records AGBannerAd's native callbacks in the engine log. */
@Implements(AGBannerAd.class)
public class ShadowAGBannerAd {

    @Implementation
    protected static void onAdClosedCallback(long callbackAddr) {
        EngineLog.record("AGBannerAd.onAdClosedCallback", callbackAddr);
    }

    @Implementation
    protected static void onAdFailedToLoadCallback(long callbackAddr, int errorCode, String errorMessage) {
        EngineLog.record("AGBannerAd.onAdFailedToLoadCallback", callbackAddr, errorCode, errorMessage);
    }

    @Implementation
    protected static void onAdImpression(long callbackAddr) {
        EngineLog.record("AGBannerAd.onAdImpression", callbackAddr);
    }

    @Implementation
    protected static void onAdLeftApplicationCallback(long callbackAddr) {
        EngineLog.record("AGBannerAd.onAdLeftApplicationCallback", callbackAddr);
    }

    @Implementation
    protected static void onAdLoadedCallback(long callbackAddr) {
        EngineLog.record("AGBannerAd.onAdLoadedCallback", callbackAddr);
    }

    @Implementation
    protected static void onAdOpenedCallback(long callbackAddr) {
        EngineLog.record("AGBannerAd.onAdOpenedCallback", callbackAddr);
    }
}
