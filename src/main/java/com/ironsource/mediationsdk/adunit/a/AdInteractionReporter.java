/*
 * Thin wrappers that each put their arguments into a fresh map under a decoded key and send one
 * AdUnitEvent through the AdUnitEvents given to the constructor. Whether anything gets logged is
 * decided there, by the event's code for that ad unit and level. Session capping sends no payload
 * of its own.
 */
package com.ironsource.mediationsdk.adunit.a;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports ad show, open, click, close and capping events through the shared AdUnitEvents.
 */
public final class AdInteractionReporter extends BaseAdUnitReporter {

    public AdInteractionReporter(AdUnitEvents eventsManager) {
        super(eventsManager);
    }

    public final void sessionCapped() {
        // With no map, AdUnitEvents starts an empty one, so the event carries only extra data.
        sendEvent(AdUnitEvent.SESSION_CAPPED);
    }

    public final void showAdSuccess(String previous) {
        // Each call builds a new map because AdUnitEvents merges extra data into the map it
        // receives.
        Map data = new HashMap();
        data.put(StringDecoder.decode(22122), previous);
        sendEvent(AdUnitEvent.SHOW_AD_SUCCESS, data);
    }

    public final void adOpened(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22123), partnerName);
        sendEvent(AdUnitEvent.AD_OPENED, data);
    }

    public final void adClicked(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22124), partnerName);
        sendEvent(AdUnitEvent.AD_CLICKED, data);
    }

    public final void adClosed(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22125), partnerName);
        sendEvent(AdUnitEvent.AD_CLOSED, data);
    }

    public final void placementCapped(String placementName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22126), placementName);
        sendEvent(AdUnitEvent.PLACEMENT_CAPPED, data);
    }

    public final void showAd(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22118), partnerName);
        sendEvent(AdUnitEvent.SHOW_AD, data);
    }

    /**
     * Unlike the auction failure in AuctionReporter, the exception text is stored even when it is
     * null or empty.
     */
    public final void showAdFailed(String partnerName, int reason, String originalException) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22119), partnerName);
        // The int reason is boxed to an Integer and ends up as a number in the event JSON.
        data.put(StringDecoder.decode(22120), reason);
        data.put(StringDecoder.decode(22121), originalException);
        sendEvent(AdUnitEvent.SHOW_AD_FAILED, data);
    }
}
