package com.ironsource.mediationsdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts per key; each b(key) call counts one more and returns the new count.
 */
public class m_2 {

    private static m_2 instance;
    private final Map<Integer, Integer> counts = new HashMap<>();

    public static synchronized m_2 a() {
        if (instance == null) {
            instance = new m_2();
        }
        return instance;
    }

    public synchronized int b(int key) {
        Integer count = counts.get(key);
        int next = count == null ? 1 : count + 1;
        counts.put(key, next);
        return next;
    }
}
