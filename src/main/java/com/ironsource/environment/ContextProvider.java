/*
 * Lazily creates one shared instance whose handler is bound to the main looper, so posted tasks
 * run on the UI thread in the order they were posted.
 */
package com.ironsource.environment;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class ContextProvider {

    private static ContextProvider instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized, so two threads calling at the same time cannot each create an instance.
     */
    public static synchronized ContextProvider getInstance() {
        if (instance == null) {
            instance = new ContextProvider();
        }
        return instance;
    }

    public void postOnUIThread(Runnable task) {
        handler.post(task);
    }
}
