/*
 * Holds one provider instance's name, instance name and ProviderSettings, and exposes settings
 * values through getters that read settings or settings.stats directly, so both must be non-null
 * when a getter is called. Its static helpers turn org.json trees into plain Java collections.
 * jsonToMap and jsonArrayToList pass every value through unwrapJson, which calls back into them
 * for nested objects and arrays, so any depth is converted. mergeJson separately combines several
 * JSONObjects into a new one.
 */
package com.ironsource.mediationsdk.config;

import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.ProviderSettings;
import com.ironsource.mediationsdk.utils.ProviderStats;

import decoder.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderConfig {
    private String providerName;

    private String instanceName;

    private ProviderSettings settings;

    public ProviderConfig(
            String providerName,
            String instanceName,
            ProviderSettings settings) {
        this.providerName = providerName;
        this.instanceName = instanceName;
        this.settings = settings;
    }

    /**
     * Dispatches one JSON value: a JSONObject becomes a HashMap and a JSONArray becomes an
     * ArrayList. Anything else, including JSONObject.NULL and primitive wrappers, is returned
     * unchanged.
     */
    private static Object unwrapJson(Object obj) {
        if (obj instanceof JSONObject)
            return jsonToMap((JSONObject) obj);
        else if (obj instanceof JSONArray)
            return jsonArrayToList((JSONArray) obj);
        else
            return obj;
    }

    /**
     * Keeps element order, but an element whose read throws is logged and left out, so the list
     * can be shorter than the array and later elements shift down. For example [1, {"a":2}, [3]]
     * becomes a three-element List whose second entry is a Map and whose third is a List.
     */
    private static List jsonArrayToList(JSONArray jsonArray) {
        List<Object> list = new ArrayList<Object>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            Object object;
            try {
                object = jsonArray.get(i);
                list.add(unwrapJson(object));
            } catch (JSONException e) {
                IronLog.INTERNAL.error(String.format(StringDecoder.decode(1245), e.getMessage()));
            }
        }
        return list;
    }

    /**
     * Enabled only when the stats field enabled is above zero; zero or negative disables.
     */
    public boolean isEnabled() {
        return settings.stats.enabled > 0;
    }

    public long getDelay() {
        return settings.stats.delay;
    }

    public int getRank() {
        return settings.rank;
    }

    public long getCreatedAt() {
        return settings.createdAt;
    }

    public int getLimit() {
        return settings.limit;
    }

    public ProviderStats getStats() {
        return settings.stats;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getInstanceName() {
        return instanceName;
    }

    /**
     * Builds a HashMap sized to the key count, so the JSONObject's key order is not kept. A key
     * whose value cannot be read is logged with the key and the error message and is omitted. An
     * empty object gives an empty map.
     */
    public static Map<String, Object> jsonToMap(JSONObject json) {
        Map<String, Object> retMap = new HashMap<>(json.length());
        Object value;
        Iterator<String> keysItr = json.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            try {
                value = json.get(key);
                value = unwrapJson(value);
                retMap.put(key, value);
            } catch (JSONException e) {
                IronLog.INTERNAL.error(String.format(StringDecoder.decode(1244), key, e.getMessage()));
            }
        }
        return retMap;
    }

    /**
     * Merges every argument in order; a null argument is skipped.
     */
    public static JSONObject mergeJson(JSONObject... objectsToMerge) {
        // For example, merging {"a":1,"b":2}, null and {"b":3} yields {"a":1,"b":3}. With no
        // arguments the result is an empty object.
        JSONObject result = new JSONObject();

        // Keys of a later object win.
        for (int i = 0; i < objectsToMerge.length; i++) {
            JSONObject object = objectsToMerge[i];
            if (object == null) {
                continue;
            }

            Iterator iterator = object.keys();
            while (iterator.hasNext()) {
                try {
                    String key = iterator.next().toString();
                    // Put overwrites, so for a key in several objects the last value is kept.
                    result.put(key, object.get(key));
                } catch (JSONException e) {
                    IronLog.INTERNAL.error(e.getMessage());
                }
            }
        }
        return result;
    }
}
