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

import com.iab.omid.library.applovin.internal.c_2;
import com.iab.omid.library.applovin.utils.b;
import com.iab.omid.library.applovin.utils.e_2;
import com.iab.omid.library.applovin.utils.g_2;
import com.iab.omid.library.applovin.walking.async.f_2;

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
        return com.iab.omid.library.applovin.utils.c_2.a(0, 0, width, 1);
    }

    @Test
    public void walkTasksPublishToTheSessionsInTheirSet() throws Exception {
        a_2 inSet = new a_2("in");
        a_2 other = new a_2("out");
        c_2.c().a(inSet);
        c_2.c().a(other);
        HashSet<String> ids = new HashSet<>();
        ids.add("in");
        final JSONObject[] stored = new JSONObject[1];
        com.iab.omid.library.applovin.walking.async.b.b_2 provider = new com.iab.omid.library.applovin.walking.async.b.b_2() {
            public JSONObject a() { return stored[0]; }
            public void a(JSONObject state) { stored[0] = state; }
        };

        new com.iab.omid.library.applovin.walking.async.e_2(provider, ids, new JSONObject("{\"all\":1}"), 5).executeOnExecutor(Runnable::run);
        new f_2(provider, ids, rect(1), 6).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"all\":1}", inSet.d().state);
        assertEquals(rect(1).toString(), inSet.d().update);
        assertNull(other.d().state);

        inSet.d().update = null;
        new f_2(provider, ids, rect(1), 7).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(inSet.d().update);
    }

    @Test
    public void checksRefuseEachCase() {
        a_2 session = new a_2("s");
        assertThrows(IllegalStateException.class, g_2::a);
        assertThrows(IllegalStateException.class, () -> g_2.a(session));
        assertThrows(IllegalStateException.class, () -> g_2.e(session));
        assertThrows(IllegalStateException.class, () -> g_2.f(session));
        session.started = true;
        assertThrows(IllegalStateException.class, () -> g_2.c(session));
        session.finished = true;
        assertThrows(IllegalStateException.class, () -> g_2.b(session));
        assertThrows(IllegalArgumentException.class, () -> g_2.a(Owner.NONE, null, null));
        assertThrows(IllegalArgumentException.class, () -> g_2.a(Owner.NATIVE, CreativeType.DEFINED_BY_JAVASCRIPT, null));
        assertThrows(IllegalArgumentException.class, () -> g_2.a(Owner.NATIVE, null, ImpressionType.DEFINED_BY_JAVASCRIPT));
        assertThrows(IllegalArgumentException.class, () -> g_2.a(null, "m"));
        assertThrows(IllegalArgumentException.class, () -> g_2.a("abc", 2, "m"));
        assertThrows(IllegalArgumentException.class, () -> g_2.a("", "m"));
    }

    @Test
    public void deviceJsonGeometryAndEquality() throws Exception {
        JSONObject device = b.d();
        assertEquals(Build.MANUFACTURER + "s23101" + Build.MODEL, device.getString("s23103"));
        assertEquals(Integer.toString(Build.VERSION.SDK_INT), device.getString("s23104"));
        assertEquals("s23102", device.getString("s23105"));

        assertEquals("{\"s23180\":1,\"s23181\":2,\"s23182\":3,\"s23183\":4}", com.iab.omid.library.applovin.utils.c_2.a(1, 2, 3, 4).toString());
        JSONObject json = new JSONObject();
        com.iab.omid.library.applovin.utils.c_2.a(json, null, 1);
        com.iab.omid.library.applovin.utils.c_2.a(json, OutputDeviceStatus.NOT_DETECTED);
        assertEquals("{\"s23186\":true}", json.toString());

        assertTrue(com.iab.omid.library.applovin.utils.c_2.h(rect(1), rect(1)));
        assertFalse(com.iab.omid.library.applovin.utils.c_2.h(rect(1), rect(1).put("s23210", true)));
        assertFalse(com.iab.omid.library.applovin.utils.c_2.h(rect(1), rect(2)));
    }

    @Test
    public void outputDeviceStatusFollowsTheBroadcastOnTelevisionsOnly() {
        e_2.a(RuntimeEnvironment.getApplication());
        Intent intent = new Intent("s22972").putExtra("s19614", 0);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OutputDeviceStatus.UNKNOWN, e_2.a());

        RuntimeEnvironment.setQualifiers("+television");
        assertEquals(DeviceCategory.CTV, com.iab.omid.library.applovin.utils.a_2.a());
        assertEquals(OutputDeviceStatus.NOT_DETECTED, e_2.a());
    }
}
