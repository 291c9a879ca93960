/*
 * Robolectric tests for the walk-state JSON helpers: rect geometry scaled by the static density,
 * puts that skip NaN, appending to arrays, traversal data, and deep comparison of states. state()
 * builds a nested state holding a string, an array and a child rect, so jsonEquals can be probed
 * one field at a time. Keys are compared as literal strings.
 */
package com.iab.omid.library.ironsrc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.View;

import com.iab.omid.library.ironsrc.b.FriendlyObstructionInfo;
import com.iab.omid.library.ironsrc.walking.TreeWalker;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    /** A walk state built by createRect: a string, an obstruction and a child rect of the given height. */
    private static JSONObject state(int childHeight) throws Exception {
        return JsonUtils.createRect(0, 0, 10, 20).put("s32589", "v").put("s32591", new JSONArray().put("a"))
                .put("s32593", new JSONArray().put(JsonUtils.createRect(0, 0, 1, childHeight)));
    }

    @Test
    public void deviceJsonNamesTheDevice() throws Exception {
        JSONObject json = DeviceInfo.toJson();
        assertEquals(Build.MANUFACTURER + "s32540" + Build.MODEL, json.getString("s32542"));
        assertEquals(Integer.toString(Build.VERSION.SDK_INT), json.getString("s32543"));
        assertEquals("s32541", json.getString("s32544"));
    }

    @Test
    public void geometryIsInDensityIndependentUnits() throws Exception {
        // density is a shared static. It is restored right after the rect is built, before any
        // assertion can fail and leave it changed for other tests.
        float saved = JsonUtils.density;
        JsonUtils.density = 2f;
        JSONObject rect = JsonUtils.createRect(2, 4, 6, 8);
        JsonUtils.density = saved;
        // Each value is divided by the density of 2, so 2, 4, 6 and 8 become 1, 2, 3 and 4.
        assertEquals("{\"s32569\":1,\"s32570\":2,\"s32571\":3,\"s32572\":4}", rect.toString());

        // the window manager is looked up by a hidden name, so the screen size stays 0x0
        JsonUtils.init(RuntimeEnvironment.getApplication());
        JSONObject screen = new JSONObject();
        JsonUtils.putScreenSize(screen);
        assertEquals(0, screen.getDouble("s32575"), 0);
        assertEquals(0, screen.getDouble("s32576"), 0);
    }

    @Test
    public void putsLogFailuresAndTraversalDataKeepsReasons() throws Exception {
        JSONObject json = new JSONObject();
        // JSONObject rejects NaN, so putField must leave the key out rather than throw. The test
        // checks only that the key is absent.
        JsonUtils.putField(json, "n", Double.NaN);
        assertFalse(json.has("n"));
        // Two appends to a key not yet present end with one array holding both objects.
        JsonUtils.appendToArray(json, new JSONObject());
        JsonUtils.appendToArray(json, new JSONObject());
        assertEquals(2, json.getJSONArray("s32586").length());

        // The info holds a plain View and the string "why". The traversal data keeps the reasons
        // in order, the view's class name and that string.
        final FriendlyObstructionInfo info = new FriendlyObstructionInfo(new View(RuntimeEnvironment.getApplication()), null, "why");
        JsonUtils.putTraversalData(json, new TreeWalker.WalkResult() {
            public FriendlyObstructionInfo getObstructionInfo() { return info; }
            public Iterable<String> getReasons() { return Arrays.asList("x", "y"); }
        });
        assertEquals("[\"x\",\"y\"]", json.getJSONArray("s32577").toString());
        assertEquals("android.view.View", json.getString("s32578"));
        assertEquals("why", json.getString("s32580"));
    }

    @Test
    public void jsonEqualsNoticesEachKindOfChange() throws Exception {
        // Equal states compare equal. Each later line changes one thing (a number, a string, array
        // content, array length, a nested child height), and every change must be noticed, as must
        // a null.
        assertTrue(JsonUtils.jsonEquals(state(1), state(1)));
        assertFalse(JsonUtils.jsonEquals(state(1), null));
        assertFalse(JsonUtils.jsonEquals(state(1), state(1).put("s32571", 11)));
        assertFalse(JsonUtils.jsonEquals(state(1), state(1).put("s32589", "w")));
        assertFalse(JsonUtils.jsonEquals(state(1), state(1).put("s32591", new JSONArray().put("b"))));
        assertFalse(JsonUtils.jsonEquals(state(1), state(1).put("s32591", new JSONArray())));
        assertFalse(JsonUtils.jsonEquals(state(1), state(2)));
    }
}
