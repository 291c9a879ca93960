/*
 * Robolectric tests for the event cache database and the ping task, each run along a path that
 * fails partway. They check that both failures are absorbed: saving and deleting return, loading
 * gives an empty list, and the ping reports false with its original batch while the server records
 * no request.
 */
package com.ironsource.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ironsource.mediationsdk.events.MediationEvent;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void eventStoreStopsAtItsHiddenSchemaAndLoadsNothing() {
        // CacheDatabase is a singleton, so a later getInstance with other arguments returns this
        // same object.
        CacheDatabase db = CacheDatabase.getInstance(RuntimeEnvironment.getApplication(), "events.db", 1);
        // the table's SQL is a hidden string, so creating it fails; every call logs and returns
        db.saveEvents(Collections.singletonList(new MediationEvent(7, 1L, new JSONObject())), "auction");
        assertTrue(db.loadEvents("auction").isEmpty());
        db.deleteEvents("auction");
        assertSame(db, CacheDatabase.getInstance(null, "other.db", 2));
    }

    @Test
    public void pingReportsFailureWithItsBatchWhenTheRequestIsRefused() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(200));
        server.start();
        ArrayList batch = new ArrayList<>(Collections.singletonList("event"));
        Object[] result = new Object[2];
        // The callback copies the batch and success flag it receives into result, so the test can
        // read them after the main looper runs.
        PingTask task = new PingTask((events, ok) -> {
            result[0] = events;
            result[1] = ok;
        });
        // the request method is a hidden string, which HttpURLConnection refuses before sending
        assertFalse(task.execute("{}", server.url("/ping").toString(), batch).get());
        // Idling the main looper lets the callback run. It must receive the same list object and
        // false.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(batch, result[0]);
        assertEquals(false, result[1]);
        // The mock server saw no request at all.
        assertEquals(0, server.getRequestCount());
        server.shutdown();
    }
}
