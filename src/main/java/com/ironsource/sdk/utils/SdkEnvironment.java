/*
 * A lazily created singleton that holds the application context and the DeviceInfo it is handed.
 * init must run before SharedPreferencesManager.getInstance, which opens preferences on this
 * context.
 */
package com.ironsource.sdk.utils;

import android.content.Context;

/**
 * The application context and device facts, set first when the SDK starts.
 */
public final class SdkEnvironment {
    private static SdkEnvironment instance;

    public Context context;
    public DeviceInfo deviceInfo;

    public static synchronized void init(Context context) {
        // Stores the application context, so a passed activity is not kept. A null context throws
        // before anything is stored.
        getInstance().context = context.getApplicationContext();
    }

    public static synchronized SdkEnvironment getInstance() {
        if (instance == null) {
            instance = new SdkEnvironment();
        }
        return instance;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
