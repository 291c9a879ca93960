/*
 * Robolectric tests for environment data: what postEnvironmentInit stores in the shared
 * EnvironmentCache, which cached names EnvironmentJsonBuilder emits, the order of NameRegistry's
 * list, and two JSON helpers. The cache is a single shared instance, so values put in one test
 * stay visible to the others.
 */
package com.ironsource.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ironsource.environment.cache.EnvironmentCache;
import com.ironsource.environment.cache.JsonUtils;
import com.ironsource.environment.registry.NameRegistry;
import com.ironsource.network.HttpClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {

    @Test
    public void environmentInitCollectsOneTimeFactsOnceAndRefreshesTheRest() {
        Context context = RuntimeEnvironment.getApplication();
        EnvironmentCache cache = EnvironmentCache.Holder.instance;
        // After the main looper runs, the cache holds the package name, the value EN, the device
        // height and 0 for the network entry.
        new HttpClient().postEnvironmentInit(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getPackageName(), cache.data.get("s14049"));
        assertEquals("EN", cache.data.get("s8125"));
        assertEquals(DeviceInfo.getDeviceHeight(), cache.data.get("s8133"));
        assertEquals(0, cache.data.get("s8129")); // not on Wi-Fi, stored as 0

        // After clearing, a second call does not restore the package-name entry but does restore
        // EN, so only EN is collected again on a repeat call.
        cache.data.clear();
        new HttpClient().postEnvironmentInit(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cache.data.get("s14049"));
        assertEquals("EN", cache.data.get("s8125"));
    }

    @Test
    public void environmentJsonHoldsTheListedNamesThatWereCollected() throws Exception {
        EnvironmentCache cache = EnvironmentCache.Holder.instance;
        // Only names on the builder's list reach the JSON, so the unlisted key is dropped although
        // it sits in the cache.
        cache.put("s23560", "listed");
        cache.put("s99999", "unlisted");
        JSONObject json = new com.ironsource.environment.c.EnvironmentJsonBuilder().build();
        assertEquals("listed", json.get("s23560"));
        assertFalse(json.has("s99999"));
    }

    @Test
    public void nameRegistryKeepsTheTableOrderWithTheFirstTwoLast() {
        NameRegistry registry = new NameRegistry();
        // There are 62 names: index 0 is fixed, and the two names at 60 and 61 come last.
        assertEquals(62, registry.names.size());
        assertEquals("s26596", registry.names.get(0));
        assertEquals(Arrays.asList("s26594", "s26595"), registry.names.subList(60, 62));
    }

    @Test
    public void convertToMapCopiesNestedContainersAndJoinListValuesJoins() throws Exception {
        ConcurrentHashMap<String, Object> from = new ConcurrentHashMap<>();
        JSONObject nested = new JSONObject().put("k", 1);
        Map<String, Object> map = new HashMap<>();
        from.put("json", nested);
        from.put("map", map);
        from.put("plain", "v");
        // Nested JSONObject and Map values are copied, so changes made through the result leave
        // the originals at k=1 and empty. Plain values carry over.
        HashMap<String, Object> to = JsonUtils.convertToMap(from);
        ((JSONObject) to.get("json")).put("k", 2);
        ((Map) to.get("map")).put("added", true);
        assertEquals(1, nested.get("k"));
        assertTrue(map.isEmpty());
        assertEquals("v", to.get("plain"));

        JSONObject lists = new JSONObject().put("l", Arrays.asList("a", "b")).put("s", "x");
        // A list value is joined into one string with the separator between items, here a and b.
        // Non-list values are left as they are, and null input returns null.
        assertEquals("as8155b", JsonUtils.joinListValues(lists).get("l"));
        assertEquals("x", lists.get("s"));
        assertNull(JsonUtils.joinListValues(null));
    }
}
