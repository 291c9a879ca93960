/*
 * Builds a fresh set of device facts on each from call, reading Build and using the fixed os type
 * "android".
 */
package com.ironsource.sdk.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Device facts for the report parameters.
 */
public final class DeviceParams {
    public String manufacturer;
    public String model;
    public String osType;
    public String osVersion;
    public int apiLevel;

    public static DeviceParams from(Context context) {
        DeviceParams info = new DeviceParams();
        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.osType = "android";
        info.osVersion = Build.VERSION.RELEASE;
        // apiLevel is the numeric SDK_INT, kept apart from osVersion's release string.
        info.apiLevel = Build.VERSION.SDK_INT;
        return info;
    }

    /**
     * The device language.
     */
    public static String getLanguage() {
        // Reads the default locale at call time, so the result follows locale changes instead of a
        // value saved by from.
        return Locale.getDefault().getLanguage();
    }
}
