package com.ironsource.sdk.cache;

import android.content.Context;

import com.ironsource.sdk.download.DownloadCallback;
import com.ironsource.sdk.download.Downloader;
import com.ironsource.sdk.utils.IronSourceStorageUtils;

/**
 * Downloads files into the SDK's storage directory and keeps the index of what was downloaded
 * there. Each result goes through the dispatcher to the caller's callback, and a success also
 * records the file in the index.
 */
public final class CacheManager {
    final CacheStore store;
    final CallbackDispatcher dispatcher = new CallbackDispatcher();
    private final Downloader downloader;

    public CacheManager(Context context) {
        // The index and the downloader get the same directory string.
        String dir = IronSourceStorageUtils.makeDir(IronSourceStorageUtils.getNetworkStorageDir(context));
        store = new CacheStore(dir);
        downloader = Downloader.getInstance(dir);
    }

    public void download(CacheFile file, String url, DownloadCallback callback) {
        // The callback is registered under the file path before the download starts, so a result
        // that comes back at once still finds it.
        dispatcher.callbacks.put(file.getPath(), new CacheCallback(this, callback));
        downloader.download(file, url, dispatcher);
    }
}
