/*
 * Robolectric tests for an ad-session package's walk tasks, argument and state checks, device
 * JSON, JSON comparison and output-device tracking. Sessions are placed in the shared
 * AdSessionRegistry singleton. The walk tasks are run on the calling thread, and the main looper
 * is idled before their effects are checked. Expected JSON keys are compared as literal strings,
 * so any change to the keys the utilities write breaks these assertions.
 */
package com.iab.omid.library.applovin.adsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.iab.omid.library.applovin.internal.AdSessionRegistry;
import com.iab.omid.library.applovin.utils.DeviceInfo;
import com.iab.omid.library.applovin.utils.OutputDeviceStatusTracker;
import com.iab.omid.library.applovin.utils.Validator;
import com.iab.omid.library.applovin.walking.async.WalkDiffTask;

import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplovinTwinsTest {

    /** A walk state: the utilities' rect of the given width. */
    private static JSONObject rect(int width) {
        return com.iab.omid.library.applovin.utils.JsonUtils.a(0, 0, width, 1);
    }

    @Test
    public void walkTasksPublishToTheSessionsInTheirSet() throws Exception {
        // Both sessions are registered but only the id "in" goes into the task set, so the other
        // session shows whether publishing stays inside the set.
        InternalAdSession inSet = new InternalAdSession("in");
        InternalAdSession other = new InternalAdSession("out");
        AdSessionRegistry.getInstance().addAdSession(inSet);
        AdSessionRegistry.getInstance().addAdSession(other);
        HashSet<String> ids = new HashSet<>();
        ids.add("in");
        // A one-element array lets the anonymous provider keep the latest state across tasks,
        // since a captured local must be effectively final.
        final JSONObject[] stored = new JSONObject[1];
        com.iab.omid.library.applovin.walking.async.Traversal.TraversalDataProvider provider = new com.iab.omid.library.applovin.walking.async.Traversal.TraversalDataProvider() {
            public JSONObject a() { return stored[0]; }
            public void a(JSONObject state) { stored[0] = state; }
        };

        // Passing Runnable::run as the executor runs each task's work on the test thread. The idle
        // below then runs anything posted to the main looper before the assertions. The send task
        // goes first, then a diff task with sequence 6.
        new com.iab.omid.library.applovin.walking.async.WalkSendTask(provider, ids, new JSONObject("{\"all\":1}"), 5).executeOnExecutor(Runnable::run);
        new WalkDiffTask(provider, ids, rect(1), 6).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // The session in the set holds the sent state and the rect as its update. The session
        // outside the set keeps a null state.
        assertEquals("{\"all\":1}", inSet.d().state);
        assertEquals(rect(1).toString(), inSet.d().update);
        assertNull(other.d().state);

        // With update cleared and the same rect sent again, the null that follows shows an
        // unchanged state is not published a second time.
        inSet.d().update = null;
        new WalkDiffTask(provider, ids, rect(1), 7).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(inSet.d().update);
    }

    @Test
    public void checksRefuseEachCase() {
        InternalAdSession session = new InternalAdSession("s");
        // The state checks are expected to throw IllegalStateException, and the argument checks
        // further down IllegalArgumentException.
        assertThrows(IllegalStateException.class, Validator::a);
        assertThrows(IllegalStateException.class, () -> Validator.ensureSessionUsable(session));
        assertThrows(IllegalStateException.class, () -> Validator.ensureReady(session));
        assertThrows(IllegalStateException.class, () -> Validator.ensureActive(session));
        // started stays true when finished is set, so the last state check sees a session with
        // both flags.
        session.started = true;
        assertThrows(IllegalStateException.class, () -> Validator.ensureNotStarted(session));
        session.finished = true;
        assertThrows(IllegalStateException.class, () -> Validator.ensureNotFinished(session));
        // NONE as owner is refused, and so is a NATIVE owner paired with either JavaScript-defined
        // type.
        assertThrows(IllegalArgumentException.class, () -> Validator.a(Owner.NONE, null, null));
        assertThrows(IllegalArgumentException.class, () -> Validator.a(Owner.NATIVE, CreativeType.DEFINED_BY_JAVASCRIPT, null));
        assertThrows(IllegalArgumentException.class, () -> Validator.a(Owner.NATIVE, null, ImpressionType.DEFINED_BY_JAVASCRIPT));
        assertThrows(IllegalArgumentException.class, () -> Validator.a(null, "m"));
        assertThrows(IllegalArgumentException.class, () -> Validator.a("abc", 2, "m"));
        // The empty string is refused, as are null and "abc" against a limit of 2.
        assertThrows(IllegalArgumentException.class, () -> Validator.a("", "m"));
    }

    @Test
    public void deviceJsonGeometryAndEquality() throws Exception {
        JSONObject device = DeviceInfo.d();
        // The device entries are checked against Build: manufacturer and model joined by a literal
        // separator, and the SDK level as a string.
        assertEquals(Build.MANUFACTURER + "s23101" + Build.MODEL, device.getString("s23103"));
        assertEquals(Integer.toString(Build.VERSION.SDK_INT), device.getString("s23104"));
        assertEquals("s23102", device.getString("s23105"));

        // Four integers land under four keys in argument order, 1 through 4.
        assertEquals("{\"s23180\":1,\"s23181\":2,\"s23182\":3,\"s23183\":4}", com.iab.omid.library.applovin.utils.JsonUtils.a(1, 2, 3, 4).toString());
        JSONObject json = new JSONObject();
        // After these two calls the object holds a single true entry, so the call with null added
        // no key.
        com.iab.omid.library.applovin.utils.JsonUtils.a(json, null, 1);
        com.iab.omid.library.applovin.utils.JsonUtils.a(json, OutputDeviceStatus.NOT_DETECTED);
        assertEquals("{\"s23186\":true}", json.toString());

        // Equal rects compare equal, while an extra key or a different width makes them differ.
        assertTrue(com.iab.omid.library.applovin.utils.JsonUtils.jsonEquals(rect(1), rect(1)));
        assertFalse(com.iab.omid.library.applovin.utils.JsonUtils.jsonEquals(rect(1), rect(1).put("s23210", true)));
        assertFalse(com.iab.omid.library.applovin.utils.JsonUtils.jsonEquals(rect(1), rect(2)));
    }

    @Test
    public void outputDeviceStatusFollowsTheBroadcastOnTelevisionsOnly() {
        // With no television qualifier yet, the broadcast leaves the status UNKNOWN.
        OutputDeviceStatusTracker.a(RuntimeEnvironment.getApplication());
        Intent intent = new Intent("s22972").putExtra("s19614", 0);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OutputDeviceStatus.UNKNOWN, OutputDeviceStatusTracker.a());

        // Once the television qualifier is added the category is CTV, and the same tracker reports
        // NOT_DETECTED with no further broadcast.
        RuntimeEnvironment.setQualifiers("+television");
        assertEquals(DeviceCategory.CTV, com.iab.omid.library.applovin.utils.DeviceCategoryUtils.getDeviceCategory());
        assertEquals(OutputDeviceStatus.NOT_DETECTED, OutputDeviceStatusTracker.a());
    }
}
