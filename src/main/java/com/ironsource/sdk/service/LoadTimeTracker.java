package com.ironsource.sdk.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the start time of each ad load by ad id, for the load reports.
 */
public final class LoadTimeTracker {
    public static final LoadTimeTracker INSTANCE = new LoadTimeTracker();

    /**
     * A ConcurrentHashMap rejects null keys, so null ids are ignored here.
     */
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    private LoadTimeTracker() {
    }

    /**
     * A second start for the same id replaces the earlier time.
     */
    public void recordLoadStart(String adId, long time) {
        if (adId != null) {
            startTimes.put(adId, time);
        }
    }

    /**
     * Gives null when no load was recorded for the id.
     */
    public Long getLoadStartTime(String adId) {
        // A null id also gives null.
        return adId == null ? null : startTimes.get(adId);
    }

    public void clearLoadStartTime(String adId) {
        if (adId != null) {
            startTimes.remove(adId);
        }
    }
}
