package com.syvodor.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import strings.StringDecoder;

import java.util.Date;

// Encapsulates App Open Ads
public class AGAppOpenAd {
    /**
     * Immutable after construction; the callback address identifies the native receiver for every
     * callback from this instance.
     */
    private final String mAdUnitId;
    private final Activity mActivity;
    private final long mCallbackAddr;

    /**
     * Epoch milliseconds of the last successful load; 0 until then, and IsLoaded also checks
     * mAppOpenAd, so 0 never counts as fresh.
     */
    private long loadTime = 0;
    private AppOpenAd mAppOpenAd;

    /**
     * Constructor
     *
     * @param activity Main Activity
     * @param adUnitId Ad ID
     * @param callbackAddr Callback address
     */
    public AGAppOpenAd(Activity activity, String adUnitId, long callbackAddr) {
        mActivity = activity;
        mAdUnitId = adUnitId;
        mCallbackAddr = callbackAddr;
    }

    /** Checks whether the ad was loaded less than the given number of hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Current time minus load time in milliseconds; for example, a load 3 hours ago gives
        // 10,800,000, below the 4-hour limit of 14,400,000.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Checks if the ad is loaded
     *
     * @return true if ad is loaded, false otherwise
     */
    public boolean IsLoaded() {
        // An ad older than 4 hours is reported as not loaded even though mAppOpenAd is still set,
        // so callers reload instead of showing it.
        return mAppOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Loads a new Open Ad
     */
    public void LoadAd() {
        // Loading runs on the UI thread; the load callbacks that set mAppOpenAd and loadTime then
        // also run there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest request = AGAdSubsystem.getDefaultAdRequest();

                AppOpenAd.load(mActivity, mAdUnitId, request,
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                String msg = String.format(StringDecoder.decode(11385), AGUtils.getErrorReason(loadAdError.getCode()));
                                onAdFailedToLoadCallback(mCallbackAddr, loadAdError.getCode(), msg);
                            }

                            @Override
                            public void onAdLoaded(@NonNull final AppOpenAd appOpenAd) {
                                // Replaces any previously loaded ad and restarts the 4-hour
                                // freshness window.
                                mAppOpenAd = appOpenAd;
                                loadTime = (new Date()).getTime();

                                onAdLoadedCallback(mCallbackAddr);
                            }
                        });
            }
        });
    }

    /**
     * Shows the App Open Ad if present
     */
    public void Show() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no loaded ad, the failure callback gets error code 0 instead of an SDK
                // error code.
                if (mAppOpenAd == null) {
                    onAdFailedToShowCallback(mCallbackAddr, 0, StringDecoder.decode(5357));
                    return;
                }

                // The callback is set before show so no full-screen event is missed.
                mAppOpenAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            /** Called when full screen content is dismissed. */
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                onAdClosedCallback(mCallbackAddr);
                            }

                            /** Called when fullscreen content failed to show. */
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                String msg = String.format(StringDecoder.decode(25366), AGUtils.getErrorReason(adError.getCode()));
                                onAdFailedToShowCallback(mCallbackAddr, adError.getCode(), msg);
                            }

                            /** Called when fullscreen content is shown. */
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared once shown so the same ad cannot be shown twice; a new
                                // LoadAd is needed before the next Show.
                                mAppOpenAd = null;
                                onAdOpenedCallback(mCallbackAddr);
                            }
                        });
                mAppOpenAd.show(mActivity);
            }
        });
    }

    // Native methods

    /**
     * Called when app open ad is loaded
     *
     * @param callbackAddr C++ callback instance address
     */
    public static native void onAdLoadedCallback(long callbackAddr);

    /**
     * Called if attempt to load app open ad failed
     *
     * @param callbackAddr C++ callback instance address
     * @param errorCode Error code
     * @param errorMessage Human-readable reason string
     */
    public static native void onAdFailedToLoadCallback(long callbackAddr, int errorCode, String errorMessage);

    /**
     * Called when app open ad is shown
     *
     * @param callbackAddr C++ callback instance address
     */
    public static native void onAdOpenedCallback(long callbackAddr);

    /**
     * Called when app open ad is closed
     *
     * @param callbackAddr C++ callback instance address
     */
    public static native void onAdClosedCallback(long callbackAddr);

    /**
     * Called if attempt to show app open ad failed
     *
     * @param callbackAddr C++ callback instance address
     * @param errorCode Error code
     * @param errorMessage Human-readable reason string
     */
    public static native void onAdFailedToShowCallback(long callbackAddr, int errorCode, String errorMessage);
}
