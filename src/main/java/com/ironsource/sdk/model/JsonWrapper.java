/*
 * Holds one JSONObject and offers getters and setters that turn JSON errors into null, false or
 * silent no-ops. The toList path converts arrays into plain Java lists and maps, recursing through
 * unwrapValue and toMap to any depth of nested objects and arrays.
 */
package com.ironsource.sdk.model;

import static strings.StringDecoder.decode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic helper class that wraps and unwraps json with convenient
 * get and put methods
 */
public class JsonWrapper {

    public JSONObject json;

    public JsonWrapper() {
        json = new JSONObject();
    }

    /**
     * Maps JSON null to Java null and recurses into nested objects and arrays, so the result holds
     * no org.json containers; strings, numbers and booleans pass through unchanged.
     */
    private Object unwrapValue(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        } else if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        } else {
            return value;
        }
    }

    public final List toList(JSONArray array) throws JSONException {
        List result = new ArrayList();
        for (int i = 0; i < array.length(); i++)
            result.add(unwrapValue(array.get(i)));
        return result;
    }

    /**
     * Keys are visited in the JSONObject's own order, but the HashMap result keeps no order.
     */
    private Map toMap(JSONObject json) throws JSONException {
        Map<String, Object> result = new HashMap();

        Iterator<?> keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = unwrapValue(json.get(key));
            result.put(key, value);
        }

        return result;
    }

    /**
     * Unparsable or null input yields an empty object instead of an exception, so json is set on
     * every path through the constructor.
     */
    public JsonWrapper(String str) {
        try {
            json = new JSONObject(str);
        } catch (Exception ignored) {
            json = new JSONObject();
        }
    }

    public final boolean isNull(String key) {
        return json.isNull(key);
    }
    public final Object getObject(String key) {
        try {
            return json.get(key);
        }
        catch (JSONException e) {
            return null;
        }
    }
    public final String getString(String key) {
        try {
            return json.getString(key);
        }
        catch (JSONException e) {
            return null;
        }
    }


    /**
     * Returns false both when the key is missing and when the value cannot be read as a boolean,
     * so callers cannot tell these cases from a stored false.
     */
    public final boolean getBoolean(String key) {
        try {
            return json.getBoolean(key);
        }
        catch (JSONException e) {
            return false;
        }
    }

    public final void putString(String key, String value) {
        try {
            json.put(key, value);
        }
        catch (Exception ignore) {
        }
    }

    public final void putObject(String key, JSONObject value) {
        try {
            json.put(key, value);
        }
        catch (Exception ignore) {
        }
    }

    public final boolean has(String key) {
        return json.has(key);
    }

    @Override
    public String toString() {
        if (null == json)
            return decode(336);

        return json.toString();
    }
}
