/*
 * Writes debug lines under one tag and turns ad request error codes into readable reasons for
 * those lines.
 */
package com.syvodor.admob;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

// Logging helpers of the ad plugin.
public class AGUtils {
    private static final String TAG = "AGAdMob";

    public static void logMethodCall(Class<?> cls, String method) {
        // Logs the class's simple name and the method, e.g. class BannerAd with method load gives
        // BannerAd.load.
        log(cls.getSimpleName() + "." + method);
    }

    public static void logMethodCall(Class<?> cls, String method, String detail) {
        // Adds the detail after a colon, e.g. BannerAd.load: started.
        log(cls.getSimpleName() + "." + method + ": " + detail);
    }

    public static void log(String message) {
        // Writes at debug level every time, with no enable switch of its own.
        Log.d(TAG, message);
    }

    /** The reason text of an ad network error code, for the log. */
    public static String getErrorReason(int errorCode) {
        // Each case uses an AdRequest constant, so the mapping follows the library's own values.
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "Internal error";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "Invalid request";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "Network error";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "No fill";
            case AdRequest.ERROR_CODE_APP_ID_MISSING:
                return "App ID missing";
            case AdRequest.ERROR_CODE_MEDIATION_NO_FILL:
                return "Mediation no fill";
            case AdRequest.ERROR_CODE_REQUEST_ID_MISMATCH:
                return "Request ID mismatch";
            case AdRequest.ERROR_CODE_INVALID_AD_STRING:
                return "Invalid ad string";
            default:
                // Codes outside the listed constants keep their number, e.g. 42 gives Unknown
                // error 42.
                return "Unknown error " + errorCode;
        }
    }
}
