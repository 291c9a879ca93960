/*
 * Keeps one Activity reference behind synchronized accessors, so every thread sees the latest
 * value. clear() drops the reference, and getActivity() then returns null.
 */
package com.ironsource.sdk.controller;

import android.app.Activity;

/**
 * Holds the activity the SDK currently works in.
 */
public final class ActivityHelper {
    private Activity activity;

    public synchronized void setActivity(Activity activity) {
        this.activity = activity;
    }

    public synchronized Activity getActivity() {
        return activity;
    }

    public synchronized void clear() {
        activity = null;
    }
}
