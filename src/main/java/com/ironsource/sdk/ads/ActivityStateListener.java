package com.ironsource.sdk.ads;

import android.app.Activity;

/**
 * Receives the activity's resume and pause from ActivityCallbacks.
 */
public interface ActivityStateListener {
    /**
     * Both methods receive the activity whose state changed.
     */
    void resumeSdk(Activity activity);

    void pauseSdk(Activity activity);
}
