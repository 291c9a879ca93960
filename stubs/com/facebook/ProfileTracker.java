package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Facebook SDK's profile tracker (sign-in service, not served): tracks from construction. */
public abstract class ProfileTracker {

    private static final List<ProfileTracker> tracking = new CopyOnWriteArrayList<>();

    public ProfileTracker() {
        tracking.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        tracking.remove(this);
    }

    /**
     * Calls each tracker right away on the caller's thread, unlike the SDK, which hands profile
     * changes to trackers through a local broadcast.
     */
    static void tell(Profile oldProfile, Profile currentProfile) {
        for (ProfileTracker tracker : tracking) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
