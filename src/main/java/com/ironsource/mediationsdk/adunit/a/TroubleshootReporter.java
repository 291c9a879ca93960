/*
 * Sends troubleshooting events for an ad unit through the reporting base class. Every public
 * method builds a new map holding its arguments under keys that StringDecoder reads by number,
 * then hands that map and its own AdUnitEvent constant to the inherited sendEvent. Nothing is kept
 * between calls and no call order is needed, so each call stands alone. What happens to the map
 * after sendEvent is decided in the base class and AdUnitEvents.
 */
package com.ironsource.mediationsdk.adunit.a;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public final class TroubleshootReporter extends BaseAdUnitReporter {

    /**
     * The events manager is only passed to the base class; this class holds no field of its own.
     */
    public TroubleshootReporter(AdUnitEvents eventsManager) {
        super(eventsManager);
    }

    /**
     * TROUBLESHOOT_NOTIFICATION_ERROR has no entry in AdUnitEvents' code map, so getEventCode()
     * fails on the missing entry and returns -1, and this event is never sent.
     */
    public final void notificationError(int reason, String originalException) {
        // A new map is made on each call, so no event's data is shared with or changed by a later
        // call.
        Map data = new HashMap();
        // reason is boxed to an Integer while the other value is a String, and the raw Map type
        // lets one map hold both.
        data.put(StringDecoder.decode(22315), reason);
        data.put(StringDecoder.decode(22316), originalException);
        sendEvent(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR, data);
    }

    public final void adAdapterNotAvailable(String partnerName) {
        Map data = new HashMap();
        // Each method reads a different key number, so every event carries its partner name under
        // a key of its own. A null partnerName is stored as it is, since HashMap accepts null
        // values.
        data.put(StringDecoder.decode(22318), partnerName);
        sendEvent(AdUnitEvent.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, data);
    }

    public final void providerSettingsMissing(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22319), partnerName);
        sendEvent(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, data);
    }

    public final void biddingDataMissing(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22320), partnerName);
        sendEvent(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, data);
    }

    public final void unexpectedInitSuccess(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22321), partnerName);
        sendEvent(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, data);
    }

    public final void unexpectedInitFailed(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22322), partnerName);
        sendEvent(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, data);
    }

    public final void unexpectedAuctionSuccess(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22323), partnerName);
        sendEvent(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, data);
    }

    public final void unexpectedAuctionFailed(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22324), partnerName);
        sendEvent(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, data);
    }

    public final void unexpectedLoadSuccess(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22325), partnerName);
        sendEvent(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, data);
    }

    public final void unexpectedLoadFailed(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22326), partnerName);
        sendEvent(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, data);
    }

    public final void internalError(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22327), partnerName);
        sendEvent(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR, data);
    }

    /**
     * Only the bridge error goes out from this class; the repository error code in AdUnitEvents has
     * no method here.
     */
    public final void adapterBridgeInternalError(String partnerName) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22328), partnerName);
        sendEvent(AdUnitEvent.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, data);
    }

    /**
     * This is the network-adapter case, separate from the ad-adapter case in
     * adAdapterNotAvailable().
     */
    public final void networkAdapterNotAvailable(String partnerName) {
        Map data = new HashMap();
        // Its key number, 22317, lies between those of notificationError and adAdapterNotAvailable
        // rather than after the rest, so keep that in mind when adding keys.
        data.put(StringDecoder.decode(22317), partnerName);
        sendEvent(AdUnitEvent.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, data);
    }
}
