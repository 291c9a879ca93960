package com.ironsource.sdk.utils;

import android.util.Log;

/**
 * The SDK's log; i and d write only while logging is enabled, e always writes. Null tags are
 * allowed.
 */
public final class Logger {
    private static boolean enabled;

    /**
     * Any positive mode turns i and d on; zero or a negative value turns them off again.
     */
    public static void enableLogging(int debugMode) {
        enabled = debugMode > 0;
    }

    public static void i(String tag, String message) {
        if (enabled) {
            // String.valueOf turns a null tag or message into "null".
            Log.i(String.valueOf(tag), String.valueOf(message));
        }
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(String.valueOf(tag), String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        Log.e(String.valueOf(tag), String.valueOf(message));
    }
}
