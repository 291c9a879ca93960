/*
 * Reads this app's own package record from the package manager and turns it into single values or
 * a small JSON object. Every public method calls packageInfo first, so each call makes its own
 * lookup. A failed lookup becomes null, 0 or an empty JSON object instead of an exception.
 */
package com.ironsource.environment;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

/**
 * Facts about this app's package; a package that can't be read gives null or 0.
 */
public final class AppInfo {

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for the basic record only. Any exception, such as the package not being
            // found, is swallowed and gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception exception) {
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static long getFirstInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.firstInstallTime;
    }

    public static long getLastUpdateTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.lastUpdateTime;
    }

    public static JSONObject getPackageDetails(Context context) {
        PackageInfo info = packageInfo(context);
        JSONObject json = new JSONObject();
        try {
            if (info != null) {
                // If a put throws, the keys already added stay and the rest are skipped; the
                // object is still returned.
                json.put("versionCode", info.getLongVersionCode());
                json.put("targetSdk", info.applicationInfo.targetSdkVersion);
                json.put("minSdk", info.applicationInfo.minSdkVersion);
            }
        } catch (Exception ignored) {
        }
        return json;
    }
}
