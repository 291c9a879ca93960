package com.iab.omid.library.ironsrc.b;

import com.iab.omid.library.ironsrc.adsession.AdSession2;

import java.util.ArrayList;

/**
 * Registry of the sessions that exist and of those that have started, in creation order.
 */
public class AdSessionRegistry {

    private static AdSessionRegistry instance = new AdSessionRegistry();

    private final ArrayList<AdSession2> adSessions = new ArrayList<>();
    private final ArrayList<AdSession2> activeAdSessions = new ArrayList<>();

    private AdSessionRegistry() {
    }

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    /**
     * All registered sessions.
     */
    public Iterable<AdSession2> getAdSessions() {
        return adSessions;
    }

    /**
     * The active sessions.
     */
    public Iterable<AdSession2> getActiveAdSessions() {
        return activeAdSessions;
    }

    public void addAdSession(AdSession2 adSession) {
        adSessions.add(adSession);
    }

    public void activateAdSession(AdSession2 adSession) {
        if (!activeAdSessions.contains(adSession)) {
            activeAdSessions.add(adSession);
        }
    }

    public void removeAdSession(AdSession2 adSession) {
        adSessions.remove(adSession);
        activeAdSessions.remove(adSession);
    }
}
