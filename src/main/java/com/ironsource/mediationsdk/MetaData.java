package com.ironsource.mediationsdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Metadata store: values set under a key, shared by every instance.
 */
public class MetaData {

    /**
     * Static, so every instance shares it. ConcurrentHashMap rejects null keys and values, which
     * is why set() filters them out.
     */
    static final Map<String, Object> values = new ConcurrentHashMap<>();

    /**
     * A null key or value removes nothing and is ignored.
     */
    public static void set(String key, Object value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }
}
