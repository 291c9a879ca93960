package com.ironsource.environment.cache;

import android.text.TextUtils;

import decoder.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper methods to work with json
 */
public final class JsonUtils {

    static {
        // Runs the constructor once when the class is first loaded.
        new JsonUtils();
    }

    /**
     * Converts ConcurrentHashMap to a normal HashMap, copying nested JSON objects, JSON arrays and maps
     *
     * @param from an initial object which should be copied
     * @return an object converted from from
     */
    public static HashMap<String, Object> convertToMap(ConcurrentHashMap<String, Object> from)
        throws JSONException {
        HashMap<String, Object> to = new HashMap<String, Object>();

        Set<Map.Entry<String, Object>> entrySet = from.entrySet();
        for (Map.Entry<String, Object> entrySetItem : entrySet) {
            Object value = null;

            // Nested containers are copied one level deep only; values inside them are shared with
            // the source.
            if (entrySetItem.getValue() instanceof JSONObject) {
                value = copyObject((JSONObject) entrySetItem.getValue());
            } else if (entrySetItem.getValue() instanceof JSONArray) {
                value = copyArray((JSONArray) entrySetItem.getValue());
            } else if (entrySetItem.getValue() instanceof Map) {
                // The unchecked cast assumes String keys; copyMap itself copies any key type.
                value = copyMap((Map<String, Object>) entrySetItem.getValue());
            } else {
                // Plain values are stored as they are, without copying.
                value = entrySetItem.getValue();
                to.put(entrySetItem.getKey(), value);
                continue;
            }

            to.put(entrySetItem.getKey(), value);
        }

        return to;
    }

    /**
     * Helper method for the ConcurrentHashMap to normal HashMap conversion
     *
     * @see #convertToMap(java.util.concurrent.ConcurrentHashMap)
     */
    @SuppressWarnings("unchecked")
    private static Map copyMap(Map from) {
        // A value mapped to null is copied as a null entry.
        Map to = new HashMap();

        Set setItems = from.keySet();
        Iterator iterator = setItems.iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            Object value = from.get(key);
            to.put(key, value);
        }

        return to;
    }

    /**
     * Helper method for the ConcurrentHashMap to normal HashMap conversion
     *
     * @see #convertToMap(java.util.concurrent.ConcurrentHashMap)
     */
    private static JSONArray copyArray(JSONArray from) {
        JSONArray to = new JSONArray();
        for (int i = 0; i < from.length(); i++) {
            // opt returns null for missing slots and does not throw.
            to.put(from.opt(i));
        }

        return to;
    }

    /**
     * Helper method for the ConcurrentHashMap to normal HashMap conversion
     *
     * @see #convertToMap(java.util.concurrent.ConcurrentHashMap)
     */
    private static JSONObject copyObject(JSONObject from) throws JSONException {
        JSONObject to = new JSONObject();

        Iterator<String> i = from.keys();
        while (i.hasNext()) {
            String key = i.next();
            Object value = from.opt(key);
            to.put(key, value);
        }

        return to;
    }

    /**
     * Replaces list values with their joined string representation.
     */
    public static JSONObject joinListValues(JSONObject from) throws JSONException {
        // A null argument is returned as null without error.
        if (from != null) {
            Iterator<String> keys = from.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = from.opt(key);
                // Every List value is replaced in place with its elements joined by one decoded
                // separator, so the input object itself changes and is also returned.
                if (value instanceof List) {
                    from.put(key, TextUtils.join(StringDecoder.decode(8155), (List) value));
                }
            }
        }

        return from;
    }
}
