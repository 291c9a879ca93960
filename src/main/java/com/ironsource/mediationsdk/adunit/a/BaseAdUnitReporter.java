package com.ironsource.mediationsdk.adunit.a;

import java.util.Map;

/**
 * Base for the per-topic reporters; every call goes to the single AdUnitEvents passed in.
 */
abstract class BaseAdUnitReporter {

    private final AdUnitEvents events;

    /**
     * reporter must not be null, because every send goes through it.
     */
    public BaseAdUnitReporter(AdUnitEvents reporter) {
        this.events = reporter;
    }

    /**
     * Sends the event with no payload; AdUnitEvents then starts an empty map of its own.
     */
    protected final void sendEvent(AdUnitEvent event) {
        sendEvent(event, null);
    }

    protected final void sendEvent(AdUnitEvent event, Map data) {
        // No filtering happens here; AdUnitEvents decides whether the event is sent.
        events.sendEvent(event, data);
    }
}
