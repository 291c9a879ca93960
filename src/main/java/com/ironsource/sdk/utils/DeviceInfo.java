/*
 * A lazily created singleton that copies manufacturer, model and OS release from Build when it is
 * created. After release drops the instance, the next getInstance builds a new object. Holders of
 * the old instance keep their reference to it.
 */
package com.ironsource.sdk.utils;

import android.os.Build;

/**
 * The device facts the SDK environment keeps, read once per session.
 */
public final class DeviceInfo {
    private static DeviceInfo instance;

    public final String manufacturer = Build.MANUFACTURER;
    public final String model = Build.MODEL;
    public final String osVersion = Build.VERSION.RELEASE;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }
}
