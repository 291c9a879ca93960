package com.iab.omid.library.ironsrc;

import android.content.Context;

import com.iab.omid.library.ironsrc.util.JsonUtils;

/**
 * Entry point of the measurement library: activation keeps the application context and sets up the
 * screen metrics; sessions can only be created once it has run.
 */
public final class Omid {
    private static final String VERSION = "1.0.0";

    private static boolean active;

    /**
     * Order: context, then JSON setup, then the flag; active stays false if either step throws.
     */
    public static void activate(Context context) {
        com.iab.omid.library.ironsrc.b.ContextHolder.getInstance().a(context);
        JsonUtils.init(context);
        active = true;
    }

    /**
     * Nothing in this class resets the flag, so once true it stays true.
     */
    public static boolean isActive() {
        return active;
    }

    public static String getVersion() {
        return VERSION;
    }
}
