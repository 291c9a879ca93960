package com.lorriria.av.utils;

import android.os.Build;

/** Stand-in for the voice SDK's device info: the API level the device reports. */
public class ClientInfo {

    public static int VERSION_SDK_INT = Build.VERSION.SDK_INT;
}
