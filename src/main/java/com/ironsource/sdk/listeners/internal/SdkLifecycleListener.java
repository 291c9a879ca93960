/*
 * Receives the host activity's resume and pause, with that activity.
 */
package com.ironsource.sdk.listeners.internal;

import android.app.Activity;

public interface SdkLifecycleListener {
    void onResume(Activity activity);

    void onPause(Activity activity);
}
