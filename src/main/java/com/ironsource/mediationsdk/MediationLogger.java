package com.ironsource.mediationsdk;

import android.util.Log;

/**
 * Writes a key and a value to the Android log.
 */
public class MediationLogger {

    public static void log(String key, Object value) {
        // The tag is the class name, and a null value is logged as "null".
        Log.d(MediationLogger.class.getSimpleName(), key + ": " + value);
    }
}
