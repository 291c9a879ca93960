package com.ironsource.sdk.utils;

import android.content.Context;

import com.ironsource.sdk.cache.CacheResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class IronSourceStorageUtils {
    private static final String STORAGE_DIR = "ads";

    /**
     * Creates the SDK's storage directory under the app's files directory.
     */
    public static void initializeCacheDirectory(Context context, CacheResult cacheResult) {
        // The mkdirs result is not checked; an existing directory is left as it is.
        new File(getNetworkStorageDir(context)).mkdirs();
    }

    public static String getNetworkStorageDir(Context context) {
        // Example: a files directory F gives F/ads.
        return new File(context.getFilesDir(), STORAGE_DIR).getPath();
    }

    /**
     * Deletes the folder and everything in it; a missing folder counts as deleted.
     */
    public static boolean deleteFolder(String path) {
        // Children go first, since File.delete fails on a non-empty directory. A plain file has no
        // children and is deleted directly.
        File folder = new File(path);
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child.getPath());
            }
        }
        // False when some entry could not be deleted and the folder is still there.
        return !folder.exists() || folder.delete();
    }

    /**
     * Creates the directory with its parents; returns its path, or null when it can't be made.
     */
    public static String makeDir(String path) {
        File dir = new File(path);
        // An existing directory counts as made.
        return dir.isDirectory() || dir.mkdirs() ? dir.getPath() : null;
    }

    public static String buildAbsolutePathToDirInCache(String rootDir, String dirName) {
        // Example: root a/b and name c give a/b/c on Android.
        return rootDir + File.separator + dirName;
    }

    /**
     * Writes the bytes over the file; returns the number of bytes written.
     */
    public static int saveFile(byte[] data, String path) throws IOException {
        // Creates the file or truncates it; the stream is closed even when write throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
        return data.length;
    }

    public static boolean renameFile(String from, String to) {
        // Reports failure as false rather than by throwing.
        return new File(from).renameTo(new File(to));
    }

    public static String readFile(File file) throws IOException {
        // Decodes as UTF-8 whatever the platform's default charset.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
