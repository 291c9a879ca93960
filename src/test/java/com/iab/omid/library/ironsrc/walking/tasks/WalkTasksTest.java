/*
 * A Robolectric test that queues four walk tasks on a TaskQueue and checks the commands published
 * to the one session in their id set. Results are not all there when enqueue returns. The test
 * therefore polls, sleeping and idling the main looper, until three URLs arrive or 400 rounds
 * pass. The provider's list records every state it is given.
 */
package com.iab.omid.library.ironsrc.walking.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iab.omid.library.ironsrc.Omid;
import com.iab.omid.library.ironsrc.RecordingWebView;
import com.iab.omid.library.ironsrc.adsession.AdSession;
import com.iab.omid.library.ironsrc.adsession.InternalAdSession;
import com.iab.omid.library.ironsrc.adsession.AdSessionConfiguration;
import com.iab.omid.library.ironsrc.adsession.AdSessionContext;
import com.iab.omid.library.ironsrc.adsession.CreativeType;
import com.iab.omid.library.ironsrc.adsession.ImpressionType;
import com.iab.omid.library.ironsrc.adsession.Owner;
import com.iab.omid.library.ironsrc.adsession.Partner;
import com.iab.omid.library.ironsrc.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalkTasksTest {

    @Test
    public void queuedTasksPublishInOrderToTheSessionsInTheirSet() throws Exception {
        Omid.activate(RuntimeEnvironment.getApplication());
        RecordingWebView inSet = new RecordingWebView();
        RecordingWebView other = new RecordingWebView();
        // A second session with its own WebView is left out of the id set, and its empty URL list
        // shows publishing stays within the set.
        InternalAdSession session = newSession(inSet);
        newSession(other);
        HashSet<String> ids = new HashSet<>();
        ids.add(session.getAdSessionId());
        final List<JSONObject> stored = new ArrayList<>();
        // populate appends every state it gets, and getData returns the newest one, or null before
        // the first.
        TraversalTask.TraversalDataProvider provider = new TraversalTask.TraversalDataProvider() {
            public JSONObject getData() { return stored.isEmpty() ? null : stored.get(stored.size() - 1); }
            public void populate(JSONObject data) { stored.add(data); }
        };

        TaskQueue queue = new TaskQueue();
        // Tasks 1 and 2 carry the same rect and the expected output has one diff command for them.
        // The send task and task 4's wider rect add the other two, three URLs in all.
        queue.enqueue(new WalkDiffTask(provider, ids, JsonUtils.createRect(0, 0, 1, 1), 1));
        queue.enqueue(new WalkDiffTask(provider, ids, JsonUtils.createRect(0, 0, 1, 1), 2));
        queue.enqueue(new WalkSendTask(provider, ids, new JSONObject("{\"all\":1}"), 3));
        queue.enqueue(new WalkDiffTask(provider, ids, JsonUtils.createRect(0, 0, 2, 1), 4));
        // Up to 400 rounds of 5 ms, about two seconds, after which the assertions check whatever
        // arrived.
        for (int i = 0; i < 400 && inSet.urls.size() < 3; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(3, inSet.urls.size());
        // The diff and send commands wrap their JSON text in quotes.
        assertEquals("s1416s1428s1417\"" + JsonUtils.createRect(0, 0, 1, 1) + "\"s142s1418", inSet.urls.get(0));
        assertEquals("s1416s1425s1417\"{\"all\":1}\"s142s1418", inSet.urls.get(1));
        assertEquals("s1416s1428s1417\"" + JsonUtils.createRect(0, 0, 2, 1) + "\"s142s1418", inSet.urls.get(2));
        assertEquals(2, stored.size());
        assertEquals(0, other.urls.size());
    }

    /**
     * Builds a session with JavaScript-defined types and owner and a null media owner, relying on
     * the test having called Omid.activate first.
     */
    private static InternalAdSession newSession(RecordingWebView webView) {
        return (InternalAdSession) AdSession.createAdSession(
                AdSessionConfiguration.createAdSessionConfiguration(CreativeType.DEFINED_BY_JAVASCRIPT, ImpressionType.DEFINED_BY_JAVASCRIPT, Owner.JAVASCRIPT, null, false),
                AdSessionContext.createHtmlAdSessionContext(Partner.createPartner("p", "1"), webView, null, null));
    }
}
