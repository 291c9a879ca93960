package com.iab.omid.library.ironsrc.b;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Singleton context holder; stores the application context so an activity is not retained
 * statically.
 */
public class d_2 {

    /**
     * Singleton instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static d_2 a = new d_2();

    private Context b;

    private d_2() {
    }

    /**
     * Get the singleton instance.
     *
     * @return singleton instance.
     */
    public static d_2 a() {
        return a;
    }

    public Context b() {
        return b;
    }

    public void a(Context context) {
        // A null context clears the stored value instead of throwing.
        this.b = context != null ? context.getApplicationContext() : null;
    }
}
