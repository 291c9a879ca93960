/*
 * Sends messages to the Android log under decoded tags, gated by the OmidConfig.enabled flag.
 */
package com.iab.omid.library.ironsrc.util;

import android.text.TextUtils;
import android.util.Log;

import strings.StringDecoder;

import com.iab.omid.library.ironsrc.OmidConfig;

public final class Logger {
    public static void logInfo(String message) {
        if (OmidConfig.enabled) {
            if (!TextUtils.isEmpty(message)) {
                Log.i(StringDecoder.decode(32594), message);
            }
        }
    }

    public static void logError(String message, Exception exception) {
        // A non-null exception is logged even when the flag is off or the message is empty. A
        // message alone needs the flag on and must be non-empty.
        if ((OmidConfig.enabled && !TextUtils.isEmpty(message)) || exception != null) {
            Log.e(StringDecoder.decode(32595), message, exception);
        }
    }
}
