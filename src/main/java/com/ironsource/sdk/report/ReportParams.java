package com.ironsource.sdk.report;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of one report, added in a chain.
 */
public final class ReportParams {
    public final Map<String, Object> data = new HashMap<>();

    /**
     * Returns this so calls chain. A repeated key keeps the last value.
     */
    public ReportParams put(String key, Object value) {
        data.put(key, value);
        return this;
    }
}
