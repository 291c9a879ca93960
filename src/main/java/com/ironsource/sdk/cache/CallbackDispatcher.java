/*
 * Android Handler that routes finished-download messages to callbacks registered in a shared map
 * keyed by the file's path. A callback is removed after it is called, so it fires at most once,
 * and a message with no registered callback is dropped.
 */
package com.ironsource.sdk.cache;

import android.os.Handler;
import android.os.Message;

import com.ironsource.environment.ErrorMessages;
import com.ironsource.sdk.download.DownloadCallback;
import com.ironsource.sdk.model.ErrorInfo;

import java.util.concurrent.ConcurrentHashMap;

public final class CallbackDispatcher extends Handler {
    public final ConcurrentHashMap<String, DownloadCallback> callbacks = new ConcurrentHashMap<>();

    @Override
    public final void handleMessage(Message message) {
        try {
            CacheFile cacheFile = (CacheFile) message.obj;
            String key = cacheFile.getPath();
            DownloadCallback callback = callbacks.get(key);
            if (callback == null) {
                return;
            }
            int value = message.what;
            // Both 1015 and 1016 count as success; any other code becomes an ErrorInfo carrying
            // that code and its mapped message.
            if (value != 1016 && value != 1015) {
                callback.onError(cacheFile, new ErrorInfo(value, ErrorMessages.forCode(value)));
            } else {
                callback.onSuccess(cacheFile);
            }

            callbacks.remove(key);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }
}
