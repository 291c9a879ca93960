package com.iab.omid.library.applovin.utils;

import android.os.Build;

import strings.StringDecoder;

import org.json.JSONObject;

public final class DeviceInfo
{
    /**
     * Joins manufacturer and model with a fixed separator, so the result is never null-joined text
     * even when one field is blank.
     */
    public static String a() {
        return Build.MANUFACTURER + StringDecoder.decode(23101) + Build.MODEL;
    }

    public static String b() {
        // A fixed string, the same on every device.
        return StringDecoder.decode(23102);
    }

    public static String c() {
        // SDK_INT as decimal text, e.g. 33 gives "33".
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    /**
     * Each put goes through JsonUtils.a, so a failed put is logged and skipped; the object still comes
     * back, possibly with fewer keys.
     */
    public static JSONObject d() {
        JSONObject deviceInfo = new JSONObject();
        final String deviceName = a();
        // Each put fails independently, so one bad key does not stop the later ones.
        JsonUtils.a(deviceInfo, StringDecoder.decode(23103), deviceName);
        final String sdkVersion = c();
        JsonUtils.a(deviceInfo, StringDecoder.decode(23104), sdkVersion);
        final String osName = b();
        JsonUtils.a(deviceInfo, StringDecoder.decode(23105), osName);
        return deviceInfo;
    }
}
