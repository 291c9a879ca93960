/*
 * Supplies a description of the current Android device and packs it into a JSON object. The three
 * getters read android.os.Build, and toJson() gathers their results under three decoded keys
 * through JsonUtils.putField.
 */
package com.iab.omid.library.ironsrc.util;

import android.os.Build;

import strings.StringDecoder;

import org.json.JSONObject;

public final class DeviceInfo {
    public static String getDeviceName() {
        // The name is the manufacturer and the model, joined by a decoded separator.
        return Build.MANUFACTURER + StringDecoder.decode(32540) + Build.MODEL;
    }

    public static String getOsVersion() {
        // Gives the numeric API level as a string, not the release name.
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String getPlatform() {
        return StringDecoder.decode(32541);
    }

    public static JSONObject toJson() {
        JSONObject json = new JSONObject();

        // putField logs a failing put instead of throwing, so toJson() always returns an object,
        // even if some fields are missing.
        JsonUtils.putField(json, StringDecoder.decode(32542), getDeviceName());
        JsonUtils.putField(json, StringDecoder.decode(32543), getOsVersion());
        JsonUtils.putField(json, StringDecoder.decode(32544), getPlatform());

        return json;
    }
}
