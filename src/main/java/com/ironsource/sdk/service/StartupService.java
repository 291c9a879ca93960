/*
 * Tracks a running flag and registers at most one connectivity receiver. create and stop clear the
 * flag. attach stores the application context, and start sets the flag only when attach has
 * already run.
 */
package com.ironsource.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ironsource.sdk.utils.Logger;

/**
 * Startup steps of the SDK. The receiver it registers logs each connectivity change.
 */
public final class StartupService {
    private static final String TAG = "StartupService";

    private Context context;
    private boolean running;
    private BroadcastReceiver receiver;

    public void create() {
        running = false;
    }

    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        // If attach has not run, context is null and running stays false.
        running = context != null;
    }

    public void stop() {
        running = false;
    }

    public void startReceiver(Context context) {
        // A stored receiver means one is already registered, so repeated calls add no second
        // registration.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Logger.d(TAG, "connectivity changed: " + intent.getAction());
            }
        };
        // Uses the context passed to this method rather than the stored one, so startReceiver
        // works without attach.
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
