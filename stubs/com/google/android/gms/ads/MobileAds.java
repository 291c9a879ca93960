package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/**
 * Stand-in for the ad network's entry point: keeps the request configuration, answers
 * initialization (the network itself is the one adapter) and the ad inspector on the main thread.
 */
public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        final long start = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> {
            AdapterStatus status = new AdapterStatus(AdapterStatus.State.READY, "Ready",
                    (int) (SystemClock.uptimeMillis() - start));
            listener.onInitializationComplete(() -> Collections.singletonMap(MobileAds.class.getName(), status));
        });
    }

    /** The inspector opens only on a test device; it then answers on close without an error. */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        boolean testMode = !requestConfiguration.getTestDeviceIds().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(testMode ? null
                : new AdInspectorError(AdInspectorError.ERROR_CODE_NOT_IN_TEST_MODE, "Not in test mode")));
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
