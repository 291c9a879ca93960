package com.iab.omid.library.applovin.adsession;

/**
 * A session of this copy of the library: its id, state flags and publisher.
 */
public class a_2 {
    private final String a;
    private final b_2 b = new b_2();
    boolean started;
    boolean finished;
    boolean ready;

    public a_2(String adSessionId) {
        this.a = adSessionId;
    }

    public String c() {
        return a;
    }

    public b_2 d() {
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
        return started && !finished;
    }

    /**
     * Started.
     */
    public boolean l() {
        return started;
    }
}
