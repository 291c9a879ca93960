/*
 * Runs onTimeout once, delayMs after schedule, on a java.util.Timer background thread; the
 * scheduled value is kept in a field the subclass reads. Each instance has at most one pending
 * timer, because schedule cancels the previous one first.
 */
package com.ironsource.mediationsdk.timer;

import java.util.Timer;
import java.util.TimerTask;

public abstract class ExpiringValue<T> {
    private long delayMs;
    private Timer timer;
    protected Object value;

    protected abstract void onTimeout();

    public ExpiringValue(long delayMs) {
        this.delayMs = delayMs;
    }

    protected final void schedule(T value) {
        // A non-positive delay or a null value returns before the field or the timer change, so a
        // timer that is already running keeps going.
        if (delayMs <= 0) {
            return;
        }
        if (value == null) {
            return;
        }
        this.value = value;
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public final void run() {
                onTimeout();
            }
        }, this.delayMs);
    }

    /**
     * Only drops the value; a pending timer still fires, and onTimeout then sees null.
     */
    public final void clear() {
        value = null;
    }

    protected final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
