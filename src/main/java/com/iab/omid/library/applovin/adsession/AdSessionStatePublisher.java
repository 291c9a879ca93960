package com.iab.omid.library.applovin.adsession;

/**
 * A session's state publisher: keeps the last full state and the last update it was given, with
 * their timestamps.
 */
public class AdSessionStatePublisher {
    private Object a;
    private Object b;
    String state;
    String update;
    /**
     * Both setters write it, so it holds the time of whichever call came last.
     */
    long timestamp;

    /**
     * Primary state, if any.
     */
    public Object c() {
        return a;
    }

    /**
     * Secondary state, if any.
     */
    public Object d() {
        return b;
    }

    public void a(String state, long timestamp) {
        this.state = state;
        this.timestamp = timestamp;
    }

    public void b(String update, long timestamp) {
        this.update = update;
        this.timestamp = timestamp;
    }
}
