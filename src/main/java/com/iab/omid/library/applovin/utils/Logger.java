/*
 * Sends info, warning and error messages to the Android log, each under its own tag, and only when
 * OmidConfig.enabled is set and the message is non-empty.
 */
package com.iab.omid.library.applovin.utils;

import android.text.TextUtils;
import android.util.Log;

import strings.StringDecoder;

public final class Logger
{
    public static void a(final String s) {
        if (com.iab.omid.library.applovin.OmidConfig.enabled && !TextUtils.isEmpty(s)) {
            Log.i(StringDecoder.decode(23137), s);
        }
    }
    
    public static void b(final String msg) {
        if (com.iab.omid.library.applovin.OmidConfig.enabled && !TextUtils.isEmpty(msg)) {
            Log.w(StringDecoder.decode(23139), msg);
        }
    }
    
    public static void a(final String s, final Exception ex) {
        // A non-null exception is logged even when logging is disabled or the message is empty.
        if ((com.iab.omid.library.applovin.OmidConfig.enabled && !TextUtils.isEmpty(s)) || ex != null) {
            Log.e(StringDecoder.decode(23138), s, ex);
        }
    }
}
