/*
 * Process-wide singleton list of this copy's sessions. addAdSession appends in call order and
 * accepts duplicates. getAdSessions returns the live list itself, so later adds show up to anyone
 * holding it.
 */
package com.iab.omid.library.applovin.internal;

import com.iab.omid.library.applovin.adsession.InternalAdSession;

import java.util.ArrayList;

/**
 * Registry of this copy's sessions.
 */
public class AdSessionRegistry {

    private static final AdSessionRegistry instance = new AdSessionRegistry();

    private final ArrayList<InternalAdSession> adSessions = new ArrayList<>();

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    public Iterable<InternalAdSession> getAdSessions() {
        return adSessions;
    }

    public void addAdSession(InternalAdSession adSession) {
        adSessions.add(adSession);
    }
}
