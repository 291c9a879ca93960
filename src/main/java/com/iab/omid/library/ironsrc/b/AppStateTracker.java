package com.iab.omid.library.ironsrc.b;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Process-wide holder of session activity and visibility state; only the application context is
 * kept, so the static reference does not hold an activity.
 */
public class AppStateTracker {

    /**
     * Singleton instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppStateTracker a = new AppStateTracker();
    /**
     * The state listener.
     */
    private AppStateListener e;
    /**
     * State of the sessions.
     */
    private boolean c, d;

    /**
     * Application context only, set by a(Context); null until then.
     */
    private Context b;

    private AppStateTracker() {
    }

    /**
     * Get the singleton instance.
     *
     * @return singleton instance.
     */
    public static AppStateTracker getInstance() {
        return a;
    }

    /**
     * Notify all sessions of state change.
     */
    private void e() {
        // Visibility is the inverse of d, which c() resets to false, so sessions are reported
        // visible after reset.
        boolean visible = !d;
        // Reaches every registered session, started or not.
        for (com.iab.omid.library.ironsrc.adsession.InternalAdSession adSession : com.iab.omid.library.ironsrc.b.AdSessionRegistry.getInstance().getAdSessions()) {
            adSession.getAdSessionStatePublisher().a(visible);
        }
    }

    /**
     * Activate sessions.
     */
    public void b() {
        // Activating pushes the current visibility to every registered session immediately.
        c = true;
        e();
    }

    /**
     * De-activate sessions.
     */
    public void c() {
        // Resetting clears the listener and both flags, so a later b() starts from a visible
        // state.
        c = false;
        d = false;
        e = null;
    }

    /**
     * Check app visibility.
     *
     * @return visibility of the app.
     */
    public boolean d() {
        // Matches the value e() pushes to sessions: visible unless d is set.
        return !d;
    }

    public void a(@NonNull Context context) {
        this.b = context.getApplicationContext();
    }

    /**
     * Set app state listener.
     *
     * @param listener state listener.
     */
    public void a(AppStateListener listener) {
        // Replaces any earlier listener; c() clears it to null.
        this.e = listener;
    }

    /**
     * App state listener.
     */
    public interface AppStateListener {

    }

}
