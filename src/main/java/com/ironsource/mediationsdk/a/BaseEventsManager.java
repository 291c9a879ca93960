package com.ironsource.mediationsdk.a;

import com.ironsource.mediationsdk.MediationLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the global events managers: subclasses set their ad unit (F), names (G, H) and event
 * types (I, filled by l() from init()); log() keeps every event it is given, in order, and logs it.
 */
public abstract class BaseEventsManager {

    protected int F;
    protected String G;
    protected String H;
    protected Collection<Integer> I;
    /**
     * Every logged event is kept here, and nothing in this class removes one.
     */
    private final List<EventData> events = new ArrayList<>();

    public enum AdUnitCode {
        REWARDED_VIDEO(1),
        INTERSTITIAL(2),
        OFFERWALL(3);

        public final int code;

        AdUnitCode(int code) {
            this.code = code;
        }
    }

    /**
     * The ad unit code of an event id: 15 and 300-399 are offerwall, 2000-2999 and 82000 up
     * interstitial, the rest rewarded video.
     */
    public static int getAdUnitCode(int eventId) {
        // For example, 15 and 350 give 3; 2500 and 82001 give 2; 1000 and 3000 give 1.
        if (eventId == 15 || (eventId >= 300 && eventId < 400)) {
            return AdUnitCode.OFFERWALL.code;
        }
        if ((eventId >= 2000 && eventId < 3000) || eventId >= 82000) {
            return AdUnitCode.INTERSTITIAL.code;
        }
        return AdUnitCode.REWARDED_VIDEO.code;
    }

    protected void init() {
        I = new ArrayList<>();
        l();
    }

    public synchronized void log(EventData event) {
        if (event == null) {
            return;
        }
        events.add(event);
        // String.valueOf keeps a null H from failing, and it is logged as "null".
        MediationLogger.log(String.valueOf(H), event.getId() + " " + event.getAdditionalData());
    }

    /**
     * The events given to log() so far, oldest first.
     */
    public synchronized List<EventData> getEvents() {
        // Returns a copy, so callers can iterate it while log() adds more events.
        return new ArrayList<>(events);
    }

    protected void l() {
    }

    protected boolean n(EventData event) {
        return false;
    }

    protected String o(int eventId) {
        return G;
    }

    protected boolean p(EventData event) {
        return false;
    }

    protected int r(EventData event) {
        return 0;
    }
}
