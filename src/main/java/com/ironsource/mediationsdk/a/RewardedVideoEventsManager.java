package com.ironsource.mediationsdk.a;

import com.ironsource.mediationsdk.utils.EventCounter;

import strings.StringDecoder;

/**
 * Singleton event reporter that AdUnitEvents uses for rewarded video and offerwall units; the fields
 * set in the constructor shape how the base class sends.
 */
public final class RewardedVideoEventsManager extends BaseEventsManager {

    private static RewardedVideoEventsManager instance;

    private String N;

    private RewardedVideoEventsManager() {
        // The decoded values set here are read by the base class, apart from N, which only o()
        // reads.
        G = StringDecoder.decode(11480);
        F = 3;
        H = StringDecoder.decode(11481);
        N = StringDecoder.decode(11482);
    }

    /**
     * Synchronized so concurrent first calls build and run init() on only one instance; init() runs
     * once, right after construction.
     */
    public static synchronized RewardedVideoEventsManager getInstance() {
        if (null == instance) {
            instance = new RewardedVideoEventsManager();
            instance.init();
        }
        return instance;
    }

    @Override
    protected final void l() {
        I.add(1000);
        I.add(1001);
        I.add(1002);
        I.add(1003);
        I.add(1200);
        I.add(1209);
        I.add(1210);
        I.add(1211);
        I.add(1212);
        I.add(1213);
    }

    @Override
    protected final boolean n(EventData event) {
        return event.getId() == 305;
    }

    @Override
    protected final String o(int eventId) {
        // Id 15 and ids 300 through 399 get N; every other id gets a separately decoded string.
        // For example, 350 returns N and 400 does not.
        if ((eventId == 15) ||
                (eventId >= 300 && eventId < 400)) {
            return N;
        } else {
            return StringDecoder.decode(11483);
        }
    }

    @Override
    protected final boolean p(EventData event) {
        int lEventType = event.getId();

        // Only these nine ids return true. Id 305 also matches n(), and 1003 is also among the ids
        // added in l().
        if ((lEventType == 14) ||
            (lEventType == 514) ||
            (lEventType == 305) ||
            (lEventType == 1003) ||
            (lEventType == 1005) ||
            (lEventType == 1203) ||
            (lEventType == 1010) ||
            (lEventType == 1301) ||
            (lEventType == 1302)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the running count for the event's group. The first offerwall event gives 1 and the
     * second gives 2, whatever the count for other events.
     */
    @Override
    protected final int r(EventData event) {
        // offerwall events and the other events use different send limits
        boolean isOfferwallEvent = getAdUnitCode(event.getId()) == AdUnitCode.OFFERWALL.code;
        // Offerwall events pass 0 to the limit lookup and all other events pass 1.
        return EventCounter.getInstance().increment(isOfferwallEvent ? 0 : 1);
    }
}
