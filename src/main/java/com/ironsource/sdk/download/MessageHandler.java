/*
 * Default Handler for Downloader results. It turns each Message into a call on one
 * DownloadCallback listener: what 1016 means success, and any other code becomes an ErrorInfo with
 * that code and its mapped message. With no listener set, as after Downloader.release, messages
 * are only logged.
 */
package com.ironsource.sdk.download;

import android.os.Handler;
import android.os.Message;

import com.ironsource.environment.ErrorMessages;
import com.ironsource.sdk.cache.CacheFile;
import com.ironsource.sdk.model.ErrorInfo;
import com.ironsource.sdk.utils.Logger;

import strings.StringDecoder;

public final class MessageHandler extends Handler {

    public DownloadCallback listener;

    @Override
    public final void handleMessage(Message message) {
        if (listener == null) {
            Logger.i(StringDecoder.decode(9292),
                    new StringBuilder(StringDecoder.decode(9293)).append(message.toString()).toString());
            return;
        }
        try {
            if (message.what != 1016) {
                ErrorInfo errorInfo = new ErrorInfo(message.what, ErrorMessages.forCode(message.what));
                CacheFile cacheFile = (CacheFile) message.obj;
                listener.onError(cacheFile, errorInfo);
                return;
            }
            DownloadCallback origin = listener;
            CacheFile cacheFile = (CacheFile) message.obj;
            origin.onSuccess(cacheFile);
        } catch (Throwable th) {
            Logger.i(StringDecoder.decode(9292),
                    new StringBuilder(StringDecoder.decode(9294)).append(th.getMessage()).toString());
            th.printStackTrace();
        }
    }
}
