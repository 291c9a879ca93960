/*
 * Singleton that tracks two lists: every created session, and those that have started.
 * AdSession.createAdSession adds to the first list, InternalAdSession.start adds to the second,
 * and finish removes from both. Both getters return the live lists rather than copies.
 */
package com.iab.omid.library.ironsrc.b;

import com.iab.omid.library.ironsrc.adsession.InternalAdSession;

import java.util.ArrayList;

/**
 * Registry of the sessions that exist and of those that have started, in creation order.
 */
public class AdSessionRegistry {

    private static AdSessionRegistry instance = new AdSessionRegistry();

    private final ArrayList<InternalAdSession> adSessions = new ArrayList<>();
    private final ArrayList<InternalAdSession> activeAdSessions = new ArrayList<>();

    private AdSessionRegistry() {
    }

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    /**
     * All registered sessions.
     */
    public Iterable<InternalAdSession> getAdSessions() {
        return adSessions;
    }

    /**
     * The active sessions.
     */
    public Iterable<InternalAdSession> getActiveAdSessions() {
        return activeAdSessions;
    }

    public void addAdSession(InternalAdSession adSession) {
        adSessions.add(adSession);
    }

    public void activateAdSession(InternalAdSession adSession) {
        // The contains check keeps a session that starts twice from appearing twice in the active
        // list.
        if (!activeAdSessions.contains(adSession)) {
            activeAdSessions.add(adSession);
        }
    }

    public void removeAdSession(InternalAdSession adSession) {
        // ArrayList.remove drops only the first match and does nothing for an unregistered
        // session.
        adSessions.remove(adSession);
        activeAdSessions.remove(adSession);
    }
}
