/*
 * Wraps another download callback so that a successful download is also recorded in the cache
 * manager's store, with a timestamp. Errors are only forwarded.
 */
package com.ironsource.sdk.cache;

import com.ironsource.sdk.download.DownloadCallback;
import com.ironsource.sdk.model.ErrorInfo;

import strings.StringDecoder;

import org.json.JSONObject;

public final class CacheCallback implements DownloadCallback {
    private CacheManager manager;

    private DownloadCallback callback;

    public CacheCallback(CacheManager manager, DownloadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final CacheFile file) {
        // The wrapped callback is notified before the store write, so a failure while recording
        // cannot stop that notification.
        callback.onSuccess(file);
        try {
            JSONObject additionalData = new JSONObject() {
                {
                    put(StringDecoder.decode(9093), System.currentTimeMillis());
                }
            };
            // The entry is keyed by file name only, not path, so same-named files in different
            // folders share one entry. put replaces that entry whole, and any failure here is only
            // printed.
            this.manager.store.put(file.getName(), additionalData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(CacheFile file, ErrorInfo error) {
        callback.onError(file, error);
    }
}
