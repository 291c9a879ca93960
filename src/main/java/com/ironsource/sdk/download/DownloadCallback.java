/*
 * Reports one download's outcome: onSuccess with the cached file, onError with that file and its
 * error.
 */
package com.ironsource.sdk.download;

import com.ironsource.sdk.cache.CacheFile;
import com.ironsource.sdk.model.ErrorInfo;

/**
 * Result of one file download.
 */
public interface DownloadCallback {
    void onSuccess(CacheFile file);

    void onError(CacheFile file, ErrorInfo error);
}
