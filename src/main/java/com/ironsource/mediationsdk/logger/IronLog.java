package com.ironsource.mediationsdk.logger;

import android.util.Log;

/**
 * Log channels of the mediation layer; each writes to the Android log under its own tag.
 */
public enum IronLog {
    API,
    INTERNAL;

    public void error(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.e(name(), String.valueOf(message));
    }
}
