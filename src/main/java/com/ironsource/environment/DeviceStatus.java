package com.ironsource.environment;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

/**
 * Changing device states, read through the Android API.
 */
public final class DeviceStatus {

    public static Integer getScreenOrientation(Context context) {
        // Returns one of the Configuration ORIENTATION_ values, boxed.
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * 1 when airplane mode is on, else 0.
     */
    public static Integer getAirplaneModeState(Context context) {
        // A missing setting reads as 0.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
    }

    /**
     * 1 when Bluetooth is on, else 0.
     */
    public static Integer getBluetoothState(Context context) {
        // A missing setting reads as 0.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.BLUETOOTH_ON, 0);
    }

    /**
     * Available memory in bytes, or null without the activity service.
     */
    public static Object getAvailableRam(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Returned as a boxed Long, so callers must cast from Object.
        return info.availMem;
    }
}
