package com.ironsource.c;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name for the report parameters; null when the package is not found.
 */
public final class a_2 {

    public static String a(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
