package com.iab.omid.library.applovin.adsession;

/**
 * A session of this copy of the library: its id, state flags and publisher.
 */
public class InternalAdSession {
    private final String a;
    private final AdSessionStatePublisher b = new AdSessionStatePublisher();
    /**
     * Package-private flags set within this package. The getters below only read them.
     */
    boolean started;
    boolean finished;
    boolean ready;

    public InternalAdSession(String adSessionId) {
        this.a = adSessionId;
    }

    public String c() {
        return a;
    }

    public AdSessionStatePublisher d() {
        return b;
    }

    /**
     * Finished.
     */
    public boolean i() {
        return finished;
    }

    /**
     * Ready: an ad view is in place.
     */
    public boolean j() {
        return ready;
    }

    /**
     * Active: started and not finished.
     */
    public boolean k() {
        // Finishing ends activity even though started stays true.
        return started && !finished;
    }

    /**
     * Started.
     */
    public boolean l() {
        return started;
    }
}
