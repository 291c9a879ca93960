/*
 * Converts a delay in seconds to milliseconds for ExpiringValue. start stores the listener and
 * arms a one-shot timer whose expiry calls onExpired on the timer's thread, and stop cancels it. A
 * second count of zero or less makes start do nothing.
 */
package com.ironsource.mediationsdk.timer;

public final class CountdownTimer extends ExpiringValue<CountdownTimer.OnExpireListener> {

    public interface OnExpireListener {
        void onExpired();
    }

    public CountdownTimer(int sec) {
        super(sec * 1000);
    }

    @Override
    protected final void onTimeout() {
        if (value != null) {
            ((OnExpireListener) value).onExpired();
        }
    }

    public final void stop() {
        cancelTimer();
    }

    public final void start(CountdownTimer.OnExpireListener listener) {
        schedule(listener);
    }
}
