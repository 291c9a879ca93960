/*
 * Bridges the Application's activity lifecycle to an ActivityStateListener. Only resume and pause
 * are forwarded, as resumeSdk and pauseSdk with the activity; the other five callbacks are empty.
 */
package com.ironsource.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Forwards the Application's activity resume and pause to the ad manager.
 */
final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private final ActivityStateListener listener;

    ActivityCallbacks(ActivityStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Android delivers lifecycle callbacks on the main thread, so resumeSdk and pauseSdk run
        // there as well.
        listener.resumeSdk(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        listener.pauseSdk(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
