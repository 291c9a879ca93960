package com.ironsource.environment;

import com.ironsource.environment.cache.EnvironmentCache;
import com.ironsource.environment.cache.JsonUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the environment JSON from the collected environment data.
 */
public final class EnvironmentValues {

    /**
     * The collected values of the given names; names with no collected value are left out.
     */
    public static JSONObject toJson(ArrayList names) throws JSONException {
        // Names are matched by their string form, so a name with no entry, or with a null value,
        // is skipped.
        Map<String, Object> data = JsonUtils.convertToMap(EnvironmentCache.Holder.instance.data);
        JSONObject json = new JSONObject();
        for (Object name : names) {
            Object value = data.get(String.valueOf(name));
            if (value != null) {
                // A put that fails, for example on a non-finite number, throws to the caller.
                json.put(String.valueOf(name), value);
            }
        }
        return json;
    }
}
