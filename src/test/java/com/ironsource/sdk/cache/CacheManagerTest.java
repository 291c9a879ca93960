/*
 * Tests the cache kept in the network storage dir in three parts. CacheStore keeps a JSON index of
 * cached files, with merge, replace and remove operations. The CacheManager dispatcher turns
 * result messages into callback calls and index entries. download reports error codes for a
 * request that never reaches the server, an empty url, and a target under a path that is a regular
 * file. Every test uses the same storage dir from IronSourceStorageUtils.
 */
package com.ironsource.sdk.cache;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.ironsource.sdk.download.DownloadCallback;
import com.ironsource.sdk.model.ErrorInfo;
import com.ironsource.sdk.utils.IronSourceStorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String dir = IronSourceStorageUtils.getNetworkStorageDir(context);
    private final List<String> results = new ArrayList<>();
    private final DownloadCallback callback = new DownloadCallback() {
        public void onSuccess(CacheFile file) { results.add("ok " + file.getName()); }
        public void onError(CacheFile file, ErrorInfo error) { results.add(error.code + " " + file.getName()); }
    };

    @Test
    public void indexFileIsReadMergedReplacedAndRemoved() throws Exception {
        // makeDir returns the dir path, and with no index yet readJson gives an empty object.
        CacheStore store = new CacheStore(IronSourceStorageUtils.makeDir(dir));
        assertEquals(0, store.readJson().length());
        // update merges into the existing entry, so a.html keeps x and gains y. A second
        // CacheStore on the same dir reads the same content, so the index is stored on disk.
        store.update("a.html", new JSONObject().put("x", 1));
        store.update("a.html", new JSONObject().put("y", 2));
        store.put("b.js", new JSONObject().put("z", 3));
        assertEquals("{\"a.html\":{\"x\":1,\"y\":2},\"b.js\":{\"z\":3}}", new CacheStore(dir).readJson().toString());
        // Removing a name that is not in the index still returns true.
        assertTrue(store.remove("missing"));
        assertTrue(store.removeAll(new ArrayList<>(asList(new CacheFile(dir, "a.html"), new CacheFile(dir, "b.js")))));
        assertEquals(0, store.readJson().length());
    }

    @Test
    public void successRecordsTheFileAndErrorsReachTheCallbackOnce() throws Exception {
        CacheManager manager = new CacheManager(context);
        CacheFile file = new CacheFile(dir, "ad.html");
        // The callback is registered under the file's path, which is the key the dispatcher uses
        // for a file.
        manager.dispatcher.callbacks.put(file.getPath(), new CacheCallback(manager, callback));
        // The first message reaches the success callback and writes an "s9093" entry for the file.
        // The second message adds nothing to results.
        Message.obtain(manager.dispatcher, 1016, file).sendToTarget();
        Message.obtain(manager.dispatcher, 1011, file).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("ok ad.html"), results);
        assertTrue(new CacheStore(dir).readJson().getJSONObject("ad.html").has("s9093"));
    }

    @Test
    public void downloadsStopAtTheHiddenMethodAndReportTheirErrorCodes() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html/>"));
        server.start();
        CacheManager manager = new CacheManager(context);
        // Three downloads: one to the mock server, one with an empty url, and one whose parent
        // path is an existing file.
        manager.download(new CacheFile(dir, "ad.html"), server.url("/ad.html").toString(), callback);
        manager.download(new CacheFile(dir, "empty.html"), "", callback);
        File blocker = new File(dir, "blocker");
        // A one-byte file named blocker sits where a directory is needed for x.html.
        IronSourceStorageUtils.saveFile(new byte[1], blocker.getPath());
        manager.download(new CacheFile(blocker.getPath(), "x.html"), server.url("/x.html").toString(), callback);
        // Results come back asynchronously through the main looper. The loop polls up to 250 times
        // at 20 ms, about 5 seconds, until three results arrive.
        for (int i = 0; i < 250 && results.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // containsAll ignores order, since the three downloads may finish in any order. Each file
        // is paired with its expected code.
        assertTrue(results.containsAll(asList("1009 ad.html", "1007 empty.html", "1020 x.html")));
        // The server got no request and no ad.html was written.
        assertEquals(0, server.getRequestCount());
        assertFalse(new File(dir, "ad.html").exists());
        server.shutdown();
    }
}
