package com.ironsource.mediationsdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts per key; each increment(key) call counts one more and returns the new count.
 */
public class EventCounter {

    private static EventCounter instance;
    private final Map<Integer, Integer> counts = new HashMap<>();

    public static synchronized EventCounter getInstance() {
        if (instance == null) {
            instance = new EventCounter();
        }
        return instance;
    }

    /**
     * Synchronized so two threads never get the same count for a key.
     */
    public synchronized int increment(int key) {
        Integer count = counts.get(key);
        // A new key starts at 1, so three calls with key 0 return 1, 2 and 3.
        int next = count == null ? 1 : count + 1;
        counts.put(key, next);
        return next;
    }
}
