package com.ironsource.sdk.utils;

import android.content.Context;

import com.ironsource.sdk.cache.CacheResult;

import java.io.File;

public final class IronSourceStorageUtils {
    private static final String STORAGE_DIR = "ads";

    /**
     * Creates the SDK's storage directory under the app's files directory.
     */
    public static void initializeCacheDirectory(Context context, CacheResult cacheResult) {
        new File(getNetworkStorageDir(context)).mkdirs();
    }

    public static String getNetworkStorageDir(Context context) {
        return new File(context.getFilesDir(), STORAGE_DIR).getPath();
    }
}
