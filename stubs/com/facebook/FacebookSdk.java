package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (sign-in service, not served): initialising has
 * nothing to load here, so it completes at once and calls back.
 */
public final class FacebookSdk {

    public interface InitializeCallback {
        void onInitialized();
    }

    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    /**
     * Ignores the context and reads no app id.
     */
    public static void sdkInitialize(Context applicationContext, InitializeCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
