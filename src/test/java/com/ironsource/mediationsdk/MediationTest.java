/*
 * Drives the mediation layer under Robolectric and checks its results. Ad-unit reporters are
 * called and the events they log are read back from the shared events-manager singletons. Provider
 * configuration and its JSON helpers are checked against small inputs, and the countdown timer is
 * checked for firing and for cancellation. The managers are singletons shared across tests, so
 * newEvents counts the event list before running the reports and returns only what was appended;
 * events logged earlier never reach the assertions.
 */
package com.ironsource.mediationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.a.BaseEventsManager;
import com.ironsource.mediationsdk.a.EventData;
import com.ironsource.mediationsdk.a.InterstitialEventsManager;
import com.ironsource.mediationsdk.a.RewardedVideoEventsManager;
import com.ironsource.mediationsdk.adunit.a.AdUnitEvents;
import com.ironsource.mediationsdk.config.ProviderConfig;
import com.ironsource.mediationsdk.model.ProviderSettings;
import com.ironsource.mediationsdk.timer.CountdownTimer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {

    /**
     * Uses the interstitial manager, which the interstitial reporters below log to.
     */
    private static List<EventData> newEvents(Runnable reports) {
        return newEvents(InterstitialEventsManager.getInstance(), reports);
    }

    /**
     * Takes the count first and copies the tail afterwards, because a subList view would be
     * invalidated by later appends to the manager's list. For example, 4 events before and 9 after
     * returns the 5 events at positions 4 to 8. The window assumes the reports only append.
     */
    private static List<EventData> newEvents(BaseEventsManager manager, Runnable reports) {
        int before = manager.getEvents().size();
        reports.run();
        List<EventData> events = manager.getEvents();
        return new ArrayList<>(events.subList(before, events.size()));
    }

    @Test
    public void interstitialReportersReachTheEventsManagerWithTheirCodes() throws Exception {
        // The third argument supplies extra data for each event. Here it adds the event's name
        // under "unit", which the test reads back as INIT_ENDED.
        AdUnitEvents unit = new AdUnitEvents(IronSource.AD_UNIT.INTERSTITIAL,
                AdUnitEvents.AdSourceType.MEDIATION,
                event -> Collections.singletonMap("unit", event.name()));
        // Seven reporter calls are made but only five codes are expected, because the last two log
        // nothing. The expected codes follow the order of the calls.
        List<EventData> events = newEvents(() -> {
            unit.init.initEnded(5L);
            unit.load.loadAd();
            unit.auction.auctionFailed(3L, 1, "");
            unit.adInteraction.showAd("partner");
            unit.troubleshoot.networkAdapterNotAvailable("partner");
            unit.adInteraction.sessionCapped(); // session capped has no mediation code
            unit.troubleshoot.notificationError(1, "x"); // notification error has no code
        });
        List<Integer> codes = new ArrayList<>();
        for (EventData event : events) codes.add(event.getId());
        assertEquals(Arrays.asList(82313, 2001, 2300, 2100, 82010), codes);
        // The first event comes from initEnded(5L). Its additional data carries the 5 under
        // "s22352" next to the mapper's entry.
        JSONObject data = new JSONObject(events.get(0).getAdditionalData());
        assertEquals(5, data.getInt("s22352"));
        assertEquals("INIT_ENDED", data.get("unit"));
    }

    @Test
    public void providerLevelUsesProviderCodesAndOtherUnitsSendNothing() {
        // At PROVIDER level the same reporters log different codes from MEDIATION level. A null
        // mapper is accepted.
        AdUnitEvents provider = new AdUnitEvents(IronSource.AD_UNIT.INTERSTITIAL,
                AdUnitEvents.AdSourceType.PROVIDER, null);
        List<EventData> events = newEvents(() -> {
            provider.adInteraction.sessionCapped();
            provider.load.loadAdNoFill(1L, 2);
        });
        // sessionCapped logs 2401 here, although at mediation level it logs nothing.
        assertEquals(2401, events.get(0).getId());
        assertEquals(2213, events.get(1).getId());

        // Read through the rewarded manager, so interstitial events cannot mix in. The
        // mediation-level initStarted call adds no event there.
        AdUnitEvents rewarded = new AdUnitEvents(IronSource.AD_UNIT.REWARDED_VIDEO,
                AdUnitEvents.AdSourceType.MEDIATION, null);
        assertTrue(newEvents(RewardedVideoEventsManager.getInstance(),
                () -> rewarded.init.initStarted()).isEmpty());
    }

    @Test
    public void nullCheckReportsWhetherTheValueIsThere() {
        // The result depends only on whether the first argument is null.
        assertFalse(com.ironsource.mediationsdk.c.NullCheck.isNotNull(null, "missing"));
        assertTrue(com.ironsource.mediationsdk.c.NullCheck.isNotNull("v", "missing"));
    }

    @Test
    public void providerConfigReadsItsSettingsAndConvertsJson() throws Exception {
        ProviderSettings settings = new ProviderSettings();
        settings.stats = new com.ironsource.mediationsdk.utils.ProviderStats();
        settings.rank = 3;
        settings.stats.delay = 40L;
        // The config reads the settings object it was given rather than a copy. Setting enabled to
        // 1 after construction turns isEnabled true.
        ProviderConfig config = new ProviderConfig("net", "inst", settings);
        assertFalse(config.isEnabled());
        settings.stats.enabled = 1;
        assertTrue(config.isEnabled());
        assertEquals(3, config.getRank());
        assertEquals(40L, config.getDelay());

        // Objects become Maps and arrays become Lists, all the way down. {"a":{"b":[1,{"c":2}]}}
        // gives a -> {b -> [1, {c -> 2}]}.
        Map<String, Object> map = ProviderConfig.jsonToMap(
                new JSONObject("{\"a\":{\"b\":[1,{\"c\":2}]}}"));
        assertEquals(Map.of("b", Arrays.asList(1, Map.of("c", 2))), map.get("a"));
    }

    @Test
    public void mergeJsonTakesEveryArgumentAndLaterKeysWin() throws Exception {
        // Arguments merge left to right and null is skipped. A later key overwrites an earlier
        // one, so b ends as 3. The string comparison also depends on the output keeping the order
        // a, b, c.
        JSONObject merged = ProviderConfig.mergeJson(new JSONObject("{\"a\":1,\"b\":1}"), null,
                new JSONObject("{\"b\":3,\"c\":3}"));
        assertEquals("{\"a\":1,\"b\":3,\"c\":3}", merged.toString());
        // A single argument yields an object with its one key.
        assertEquals(1, ProviderConfig.mergeJson(new JSONObject("{\"a\":1}")).length());
    }

    @Test
    public void countdownFiresOnceUnlessClearedOrStopped() throws Exception {
        // The timer built with 1 must call back within the 3-second wait.
        CountDownLatch fired = new CountDownLatch(1);
        new CountdownTimer(1).start(fired::countDown);
        assertTrue(fired.await(3, TimeUnit.SECONDS));

        // Both timers count down the same latch. The await must time out after 1.5 seconds, after
        // clear on one timer and stop on the other.
        CountDownLatch notFired = new CountDownLatch(2);
        CountdownTimer cleared = new CountdownTimer(1);
        cleared.start(notFired::countDown);
        cleared.clear();
        CountdownTimer stopped = new CountdownTimer(1);
        stopped.start(notFired::countDown);
        stopped.stop();
        assertFalse(notFired.await(1500, TimeUnit.MILLISECONDS));
    }
}
