/*
 * These replace static callbacks. Here callbackAddr is only written to the log as a number and
 * nothing is called through it.
 */
package com.syvodor.admob;

import engine.EngineLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records AGAppOpenAd's native callbacks in the engine log. */
@Implements(AGAppOpenAd.class)
public class ShadowAGAppOpenAd {

    @Implementation
    protected static void onAdLoadedCallback(long callbackAddr) {
        EngineLog.record("AGAppOpenAd.onAdLoadedCallback", callbackAddr);
    }

    @Implementation
    protected static void onAdFailedToLoadCallback(long callbackAddr, int errorCode, String errorMessage) {
        EngineLog.record("AGAppOpenAd.onAdFailedToLoadCallback", callbackAddr, errorCode, errorMessage);
    }

    @Implementation
    protected static void onAdOpenedCallback(long callbackAddr) {
        EngineLog.record("AGAppOpenAd.onAdOpenedCallback", callbackAddr);
    }

    @Implementation
    protected static void onAdClosedCallback(long callbackAddr) {
        EngineLog.record("AGAppOpenAd.onAdClosedCallback", callbackAddr);
    }

    @Implementation
    protected static void onAdFailedToShowCallback(long callbackAddr, int errorCode, String errorMessage) {
        EngineLog.record("AGAppOpenAd.onAdFailedToShowCallback", callbackAddr, errorCode, errorMessage);
    }
}
