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
        g_2 manager = g_2.e();
        assertTrue(manager.I.contains(1000) && manager.I.contains(1213));
        c_2 offerwall = new c_2(305, new JSONObject());
        c_2 rewarded = new c_2(1003, new JSONObject());
        assertTrue(manager.n(offerwall) && manager.p(rewarded));
        assertEquals("s11482", manager.o(350));
        assertEquals("s11483", manager.o(1003));
        int offerwallCount = manager.r(offerwall);
        assertEquals(offerwallCount + 1, manager.r(offerwall));
        assertEquals(manager.r(rewarded) + 1, manager.r(rewarded));
        manager.b(offerwall);
        assertEquals(offerwall, manager.getEvents().get(0));
    }
}
