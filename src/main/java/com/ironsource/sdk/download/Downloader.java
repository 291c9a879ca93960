/*
 * Downloads a URL into a file on a background thread and posts the outcome to an Android Handler
 * as a Message. Its what is a numeric status and its obj is the target CacheFile. DownloadRunnable
 * creates the target folder and runs a DownloadTask, which retries fetch on timeouts and general
 * failures, writes the bytes to a temporary file in the cache folder, then renames it into place.
 * The singleton owns that cache folder and a default MessageHandler, while the three-argument
 * download lets callers supply their own Handler.
 */
package com.ironsource.sdk.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ironsource.sdk.cache.CacheFile;
import com.ironsource.sdk.utils.IronSourceStorageUtils;
import com.ironsource.sdk.utils.Logger;

import strings.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.Callable;

public final class Downloader {
    /**
     * Shared instance; release clears it, so the next getInstance builds a new one and wipes the
     * cache folder again.
     */
    private static Downloader instance;
    public final String rootDir;
    /**
     * Default Handler used by download(file, url); release detaches its listener and clears this
     * field.
     */
    public MessageHandler resultHandler;

    /**
     * Only the two-argument download stores its thread here, so isRunning reflects the latest such
     * download and ignores ones started with a caller-supplied Handler.
     */
    private Thread thread;

    private Downloader(String rootDir) {
        this.rootDir = rootDir;
        this.resultHandler = new MessageHandler();
        // Deleting then recreating the cache folder discards temporary files left by earlier runs;
        // this happens once per created instance.
        IronSourceStorageUtils.deleteFolder(getCacheDirPath());
        IronSourceStorageUtils.makeDir(getCacheDirPath());
    }

    /**
     * rootDir matters only when a new instance is created; while one exists, every call returns it
     * whatever path is passed.
     */
    public static synchronized Downloader getInstance(String rootDir) {
        if (instance == null) {
            instance = new Downloader(rootDir);
        }
        return instance;
    }

    private String getCacheDirPath() {
        return IronSourceStorageUtils.buildAbsolutePathToDirInCache(rootDir, StringDecoder.decode(9258));
    }

    public boolean isRunning() {
        return thread != null && thread.isAlive();
    }

    /**
     * Clearing the listener makes messages already queued on the old handler get logged and
     * dropped by MessageHandler instead of reaching a callback.
     */
    public synchronized void release() {
        instance = null;
        if (resultHandler != null) {
            resultHandler.listener = null;
            resultHandler = null;
        }
    }

    /**
     * Each call starts a new thread, and thread is overwritten, so concurrent downloads are not
     * tracked together.
     */
    public void download(CacheFile file, String url) {
        thread = new Thread(new DownloadRunnable(file, url, resultHandler, getCacheDirPath()));
        thread.start();
    }

    public void download(CacheFile file, String url, Handler handler) {
        new Thread(new DownloadRunnable(file, url, handler, getCacheDirPath())).start();
    }

    /**
     * code holds either the HTTP status from fetch or one of this file's numeric status codes.
     * data is set only after a response body with status 200 to 399 was read.
     */
    static final class DownloadResult {
        int code;
        public String url;
        byte[] data;
    }

    static final class DownloadTask implements Callable {
        private String dir;
        private String fileName;
        private long retries;
        private String tempDir;
        private String url;

        DownloadTask(String url, String dir, String fileName, long retries, String tempDir) {
            this.url = url;
            this.dir = dir;
            this.fileName = fileName;
            this.retries = retries;
            this.tempDir = tempDir;
        }

        /**
         * Reads 8192-byte chunks until end of stream, so the whole body is held in memory before
         * it is written.
         */
        private static byte[] readAll(InputStream inputStream) throws IOException {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (true) {
                int readNum = inputStream.read(buffer, 0, 8192);
                if (readNum == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, readNum);
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        }

        public final DownloadResult execute() {
            DownloadResult downloadResult = null;
            String tag = StringDecoder.decode(27262);
            // A count of 0 becomes 1 so at least one fetch happens. With retries 3, two timeouts
            // (1008) followed by a success run fetch three times. Three timeouts end the loop with
            // the last result: code 1008, no data.
            if (retries == 0) {
                retries = 1;
            }
            //retry count
            int i = 0;
            while (i < retries) {
                downloadResult = fetch(url, i);
                // only codes 1008 and 1009 are retried
                if (downloadResult.code != 1008 && downloadResult.code != 1009) {
                    break;
                }
                i++;
            }
            // Only successful responses carry data, so any failure skips the file write and keeps
            // the code fetch gave it.
            if (!(downloadResult == null || downloadResult.data == null)) {
                String filePath = dir + File.separator + fileName;
                // Writing into the cache folder first and renaming afterwards means the
                // destination path is only touched once the whole body has been saved. On success
                // the result keeps the HTTP status fetch returned.
                String tempFilePath = tempDir + File.separator + StringDecoder.decode(27263) + fileName;
                try {
                    // A saveFile result of 0 is treated as a failed write (1006); a failed rename
                    // gives 1020.
                    if (IronSourceStorageUtils.saveFile(downloadResult.data, tempFilePath) == 0) {
                        downloadResult.code = 1006;
                        return downloadResult;
                    }
                    if (!IronSourceStorageUtils.renameFile(tempFilePath, filePath)) {
                        downloadResult.code = 1020;
                        return downloadResult;
                    }
                    return downloadResult;
                } catch (FileNotFoundException e) {
                    downloadResult.code = 1018;
                    return downloadResult;
                } catch (Exception e2) {
                    if (!TextUtils.isEmpty(e2.getMessage())) {
                        Logger.i(tag, e2.getMessage());
                    }
                    downloadResult.code = 1009;
                    return downloadResult;
                } catch (Error e0) {
                    if (!TextUtils.isEmpty(e0.getMessage())) {
                        Logger.i(tag, e0.getMessage());
                    }
                    downloadResult.code = 1019;
                    return downloadResult;
                }
            }
            return downloadResult;
        }

        @Override
        public final Object call() {
            return execute();
        }

        /**
         * Makes one GET-style attempt. The returned result always has url set, and code holds
         * either the HTTP status or a mapped failure code.
         */
        private DownloadResult fetch(String fileUrl, int attempt) {
            String tag = StringDecoder.decode(27257);
            DownloadResult downloadResult = new DownloadResult();
            if (TextUtils.isEmpty(fileUrl)) {
                downloadResult.url = fileUrl;
                downloadResult.code = 1007;
                return downloadResult;
            }
            HttpURLConnection url2 = null;
            InputStream inputStream = null;
            int downloadResultStatusCode = 0;
            try {
                URL dStrURL = new URL(fileUrl);
                // toURI rejects strings that parse as a URL but not as a URI, giving 1010 before
                // any connection is opened.
                dStrURL.toURI();
                HttpURLConnection dStrUrlConnection = (HttpURLConnection) dStrURL.openConnection();
                url2 = dStrUrlConnection;
                dStrUrlConnection.setRequestMethod(StringDecoder.decode(27258));
                // Both timeouts are 5 seconds. A timeout throws SocketTimeoutException, which maps
                // to 1008, a code execute retries.
                dStrUrlConnection.setConnectTimeout(5000);
                dStrUrlConnection.setReadTimeout(5000);
                dStrUrlConnection.connect();
                downloadResultStatusCode = dStrUrlConnection.getResponseCode();
                // Status 200 to 399 counts as success and the body is read. A 404, for example, is
                // logged and replaced by 1011, which is not retried.
                if (downloadResultStatusCode >= 200 && downloadResultStatusCode < 400) {
                    inputStream = dStrUrlConnection.getInputStream();
                    downloadResult.data = readAll(inputStream);
                } else {
                    Logger.i(tag,
                            new StringBuilder(StringDecoder.decode(27259)).append(downloadResultStatusCode).append(StringDecoder.decode(27260)).append(fileUrl).append(StringDecoder.decode(27261)).append(attempt).toString());
                    downloadResultStatusCode = 1011;
                }
            } catch (MalformedURLException e2) {
                downloadResultStatusCode = 1004;
            } catch (URISyntaxException e3) {
                downloadResultStatusCode = 1010;
            } catch (SocketTimeoutException e4) {
                downloadResultStatusCode = 1008;
            } catch (FileNotFoundException e5) {
                downloadResultStatusCode = 1018;
            } catch (Exception e6) {
                if (!TextUtils.isEmpty(e6.getMessage())) {
                    Logger.i(tag, e6.getMessage());
                }
                downloadResultStatusCode = 1009;
            } catch (Error e0) {
                if (!TextUtils.isEmpty(e0.getMessage())) {
                    Logger.i(tag, e0.getMessage());
                }
                downloadResultStatusCode = 1019;
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (url2 != null) {
                        url2.disconnect();
                    }
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
                downloadResult.url = fileUrl;
                downloadResult.code = downloadResultStatusCode;
            }
            return downloadResult;
        }
    }

    /**
     * Runs on its own thread: ensures the target folder exists, runs one DownloadTask and posts
     * the resulting status to the Handler.
     */
    static final class DownloadRunnable implements Runnable {
        private final long retries = 3; //number of retries
        private final String cacheDir;
        private Handler callback;
        private String name;
        private String parentDir;
        private long retryCount; //number of retries
        private String url;

        DownloadRunnable(CacheFile file, String url, Handler callback, String cacheDir) {
            this.url = url;
            this.parentDir = file.getParent();
            this.name = file.getName();
            // retryCount is copied from the fixed value 3, so each download makes at most three
            // fetches.
            this.retryCount = retries;
            this.callback = callback;
            this.cacheDir= cacheDir;
        }

        @Override
        public final void run() {
            CacheFile cacheFile = new CacheFile(parentDir, name);
            Message message = new Message();
            message.obj = cacheFile;
            String dir = IronSourceStorageUtils.makeDir(cacheFile.getParent());
            int downloadTaskResultStatus = 1020;
            // A null from makeDir is treated as failure: the status stays 1020 and nothing is
            // fetched.
            if (dir != null) {
                downloadTaskResultStatus = new DownloadTask(url, dir, cacheFile.getName(), retryCount, cacheDir).execute().code;
                // Only HTTP 200 is turned into 1016, the success code MessageHandler checks for;
                // other statuses pass through unchanged.
                if (downloadTaskResultStatus == 200) {
                    downloadTaskResultStatus = 1016;
                }
            }
            message.what = downloadTaskResultStatus;
            // The message is handled on the Handler's own thread, where obj is read back as a
            // CacheFile.
            callback.sendMessage(message);
        }
    }
}
