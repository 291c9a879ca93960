package com.ironsource.mediationsdk.a;

import com.ironsource.mediationsdk.MediationLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the global events managers: subclasses set their ad unit (F), names (G, H) and event
 * types (I, filled by l() from c()); b() keeps every event it is given, in order, and logs it.
 */
public abstract class b {

    protected int F;
    protected String G;
    protected String H;
    protected Collection<Integer> I;
    private final List<c_2> events = new ArrayList<>();

    public enum a_2 {
        REWARDED_VIDEO(1),
        INTERSTITIAL(2),
        OFFERWALL(3);

        public final int f;

        a_2(int f) {
            this.f = f;
        }
    }

    /**
     * The ad unit code of an event id: 15 and 300-399 are offerwall, 2000-2999 and 82000 up
     * interstitial, the rest rewarded video.
     */
    public static int q(int eventId) {
        if (eventId == 15 || (eventId >= 300 && eventId < 400)) {
            return a_2.OFFERWALL.f;
        }
        if ((eventId >= 2000 && eventId < 3000) || eventId >= 82000) {
            return a_2.INTERSTITIAL.f;
        }
        return a_2.REWARDED_VIDEO.f;
    }

    protected void c() {
        I = new ArrayList<>();
        l();
    }

    public synchronized void b(c_2 event) {
        if (event == null) {
            return;
        }
        events.add(event);
        MediationLogger.log(String.valueOf(H), event.a() + " " + event.getAdditionalData());
    }

    /**
     * The events given to b() so far, oldest first.
     */
    public synchronized List<c_2> getEvents() {
        return new ArrayList<>(events);
    }

    protected void l() {
    }

    protected boolean n(c_2 event) {
        return false;
    }

    protected String o(int eventType) {
        return G;
    }

    protected boolean p(c_2 event) {
        return false;
    }

    protected int r(c_2 event) {
        return 0;
    }
}
