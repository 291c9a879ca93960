/*
 * Holds a JSON result whose success flag reads as false when absent; a null object is replaced by
 * an empty one.
 */
package com.ironsource.sdk.cache;

import strings.StringDecoder;

import org.json.JSONObject;

public final class CacheResult {
    public JSONObject data;

    public boolean isSuccess() {
        return data.optBoolean(StringDecoder.decode(19775), false);
    }

    public CacheResult(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }
}
