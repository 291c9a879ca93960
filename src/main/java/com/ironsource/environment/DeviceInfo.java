/*
 * Static helpers that each read one device fact from Build, system resources, settings or a system
 * service and return it as a plain value or as JSON. Nothing is cached except the random id made
 * when the class loads; every other call reads current values afresh. Methods without a Context
 * read system-wide resources, and those taking a Context use its resolver, resources or services.
 */
package com.ironsource.environment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Facts about the device, read through the Android API; a fact that can't be read gives null,
 * false or 0.
 */
public final class DeviceInfo {

    /**
     * Made once when the class loads and never stored, so each new process gets a different id.
     */
    private static final String RDID = UUID.randomUUID().toString();

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        // The kernel version from the JVM property, unlike getOsVersion, which gives the Android
        // release.
        return System.getProperty("os.version");
    }

    /**
     * "tablet" from a smallest width of 600 dp, else "phone".
     */
    public static String getDeviceType() {
        // A smallest width of 411 dp gives "phone"; 600 or 800 gives "tablet".
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    /**
     * A random id made once per process.
     */
    public static String getRdid() {
        return RDID;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static int getScreenSize() {
        // The mask keeps only the size bits of screenLayout, giving one of the SCREENLAYOUT_SIZE
        // constants rather than a pixel count.
        return Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static float getScreenDensity() {
        // The dp-to-pixel scale; for example, 2.0 means one dp covers two pixels.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static String getCpuAbi() {
        // The first entry is the preferred ABI; an empty list gives null.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
    }

    public static int getDeviceHeight() {
        // Pixels from the system-wide resources, not from an activity's window.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getDeviceWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static boolean isRooted() {
        // Checks only whether an su file exists at these three fixed paths; the first one found
        // returns true.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOnExternalStorage() {
        // True only for the exact MEDIA_MOUNTED state, so storage mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static JSONObject getRuntimeDetails() {
        Runtime runtime = Runtime.getRuntime();
        JSONObject json = new JSONObject();
        try {
            json.put("processors", runtime.availableProcessors());
            json.put("maxMemory", runtime.maxMemory());
            // freeMemory counts free space inside the heap allocated so far, not the room left up
            // to maxMemory.
            json.put("freeMemory", runtime.freeMemory());
        } catch (Exception ignored) {
        }
        return json;
    }

    public static String getDeviceTypeName(Context context) {
        // The mask keeps only the UI mode type. TV, car and watch get their own names; every other
        // type falls back to the width-based phone or tablet.
        switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) {
            case Configuration.UI_MODE_TYPE_TELEVISION: return "tv";
            case Configuration.UI_MODE_TYPE_CAR: return "car";
            case Configuration.UI_MODE_TYPE_WATCH: return "watch";
            default: return getDeviceType();
        }
    }

    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppName(Context context) {
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? null : manager.getNetworkOperatorName();
    }

    /**
     * Whether the app came from an installer (a store) rather than being side-loaded.
     */
    @SuppressWarnings("deprecation")
    public static boolean isTrusted(Context context) {
        try {
            // Any exception counts as having no installer and gives false.
            return context.getPackageManager().getInstallerPackageName(context.getPackageName()) != null;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * The advertising id from the system settings and whether ad tracking is limited, as text.
     */
    public static String[] getAdvertisingInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        // A missing setting defaults to 0, so it reports "false"; a value of 1 gives the pair of
        // the id and "true". The id is null when that setting is absent.
        int limited = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0);
        return new String[]{id, String.valueOf(limited != 0)};
    }

    /**
     * The media volume from 0 to 1.
     */
    public static float getDeviceVolume(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            return 0f;
        }
        int max = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume 5 of a maximum of 15 gives about 0.333; the zero check avoids dividing by zero.
        return max == 0 ? 0f : (float) manager.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The && short-circuits, so a null manager gives false without calling it.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @SuppressWarnings("deprecation")
    public static boolean isMockLocation(Context context) {
        String allowed = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION);
        // A missing setting gives false; any value other than "0" gives true.
        return allowed != null && !"0".equals(allowed);
    }

    /**
     * Whether location comes from the device alone, without network positioning.
     */
    public static boolean isManualLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null manager gives false, that is, not manual.
        return manager != null && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @SuppressWarnings("deprecation")
    public static int getLocationType(Context context) {
        // Returns one of the LOCATION_MODE constants, or OFF when the setting is missing.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
    }

    /**
     * Free space of the app's files folder in megabytes.
     */
    public static int getAvailableStorage(Context context) {
        // Bytes divided by 1,048,576 and truncated, so 1,610,612,736 available bytes gives 1536.
        return (int) (new StatFs(context.getFilesDir().getPath()).getAvailableBytes() / (1024 * 1024));
    }

    public static boolean isCharging(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager != null && manager.isCharging();
    }

    public static JSONObject getContextDetails(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", context.getPackageName());
            json.put("targetSdk", context.getApplicationInfo().targetSdkVersion);
            // Only the first locale in the list is recorded.
            json.put("locale", context.getResources().getConfiguration().getLocales().get(0));
            json.put("hasTelephony", context.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
        } catch (Exception ignored) {
        }
        return json;
    }
}
