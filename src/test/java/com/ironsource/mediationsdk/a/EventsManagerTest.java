/*
 * Checks the rewarded-video events manager singleton through its short-named members, then checks
 * that log puts an event into getEvents.
 */
package com.ironsource.mediationsdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsManagerTest {

    @Test
    public void rewardedManagerClassifiesEventsAndCountsOfferwallApart() {
        RewardedVideoEventsManager manager = RewardedVideoEventsManager.getInstance();
        assertTrue(manager.I.contains(1000) && manager.I.contains(1213));
        // Event ids 305 and 1003 are built with empty JSON data and go through the same manager
        // calls.
        EventData offerwall = new EventData(305, new JSONObject());
        EventData rewarded = new EventData(1003, new JSONObject());
        assertTrue(manager.n(offerwall) && manager.p(rewarded));
        assertEquals("s11482", manager.o(350));
        assertEquals("s11483", manager.o(1003));
        // Each value is read twice, and the second read must be exactly one higher. The offerwall
        // and rewarded events are read apart.
        int offerwallCount = manager.r(offerwall);
        assertEquals(offerwallCount + 1, manager.r(offerwall));
        assertEquals(manager.r(rewarded) + 1, manager.r(rewarded));
        // After log, the test expects the offerwall event at index 0 of getEvents.
        manager.log(offerwall);
        assertEquals(offerwall, manager.getEvents().get(0));
    }
}
