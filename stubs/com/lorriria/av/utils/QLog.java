package com.lorriria.av.utils;

import android.util.Log;

/** Stand-in for the voice SDK's logger: writes to android.util.Log; a null tag logs as "QLog". */
public class QLog {

    private static String tag(String tag) {
        return tag == null ? "QLog" : tag;
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg);
    }
}
