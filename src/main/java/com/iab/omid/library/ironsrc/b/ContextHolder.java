/*
 * Holds one process-wide Context. a(...) stores the application context of what it is given, or
 * null. b() returns the stored value, which is null until a is called.
 */
package com.iab.omid.library.ironsrc.b;

import android.annotation.SuppressLint;
import android.content.Context;

public class ContextHolder {

    /**
     * Singleton instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static ContextHolder a = new ContextHolder();

    private Context b;

    private ContextHolder() {
    }

    /**
     * Get the singleton instance.
     *
     * @return singleton instance.
     */
    public static ContextHolder getInstance() {
        return a;
    }

    public Context b() {
        return b;
    }

    public void a(Context context) {
        // Storing getApplicationContext() rather than the passed Context keeps the static
        // singleton from holding an Activity.
        this.b = context != null ? context.getApplicationContext() : null;
    }
}
