/*
 * A lazily created singleton that wraps the private preferences file named ad_sdk.
 */
package com.ironsource.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences, opened on the context SdkEnvironment holds.
 */
public final class SharedPreferencesManager {
    private static SharedPreferencesManager instance;

    public final SharedPreferences preferences;

    private SharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesManager getInstance() {
        if (instance == null) {
            // The context is read only on the first call. If SdkEnvironment.init has not run, the
            // context is null and the constructor throws, so instance stays unset and a later call
            // can retry.
            instance = new SharedPreferencesManager(SdkEnvironment.getInstance().context);
        }
        return instance;
    }
}
