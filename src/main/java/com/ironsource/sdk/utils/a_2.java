package com.ironsource.sdk.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Device facts for the report parameters.
 */
public final class a_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public int e;

    public static a_2 a(Context context) {
        a_2 info = new a_2();
        info.a = Build.MANUFACTURER;
        info.b = Build.MODEL;
        info.c = "android";
        info.d = Build.VERSION.RELEASE;
        info.e = Build.VERSION.SDK_INT;
        return info;
    }

    /**
     * The device language.
     */
    public static String a() {
        return Locale.getDefault().getLanguage();
    }
}
