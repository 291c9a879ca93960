/*
 * Routes ad unit events to a shared global events manager. The constructor picks the manager by ad
 * unit, fills a table of codes per event for the mediation and provider levels, and creates five
 * reporters that all point back at this object. Each reporter call ends in sendEvent, which looks
 * up the code for this object's ad unit and source type, drops -1, merges extra data, and logs a
 * time-stamped EventData. The table and the manager do not change after construction.
 */
package com.ironsource.mediationsdk.adunit.a;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.a.BaseEventsManager;
import com.ironsource.mediationsdk.a.EventData;
import com.ironsource.mediationsdk.a.InterstitialEventsManager;
import com.ironsource.mediationsdk.a.RewardedVideoEventsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AdUnitEvents {

    /**
     * Marker code meaning "not reported at this level"; sendEvent() drops any event that resolves
     * to it.
     */
    private final int notReported = -1;

    /**
     * Set once; it picks the manager and, in getEventCode, decides whether any code is returned.
     */
    private IronSource.AD_UNIT adUnit;
    /**
     * Chooses which column of EventCodes is read: mediationCode or providerCode.
     */
    private AdSourceType adSourceType;
    /**
     * May be null, in which case no extra data is merged.
     */
    private ExtraDataProvider extraDataProvider;
    // event -> codes for mediation and provider level; -1 means the event is not reported
    private Map<AdUnitEvent, EventCodes> eventCodes;
    /**
     * A shared singleton, so every AdUnitEvents with the same manager appends to the same event
     * list.
     */
    private BaseEventsManager eventsManager;
    public InitReporter init;
    public LoadReporter load;
    public AuctionReporter auction;
    public AdInteractionReporter adInteraction;
    public TroubleshootReporter troubleshoot;

    public enum AdSourceType {
        MEDIATION,
        PROVIDER
    }

    public AdUnitEvents(IronSource.AD_UNIT _AdUnit, AdSourceType _AdSourceType,
                               ExtraDataProvider _ExtraData) {
        adUnit = _AdUnit;
        adSourceType = _AdSourceType;
        extraDataProvider = _ExtraData;

        // Rewarded video and offerwall go to the RewardedVideoEventsManager; every other unit goes
        // to the InterstitialEventsManager.
        if (_AdUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) ||
                _AdUnit.equals(IronSource.AD_UNIT.OFFERWALL)) {
            // Offerwall shares the rewarded video manager.
            eventsManager = RewardedVideoEventsManager.getInstance();
        } else {
            eventsManager = InterstitialEventsManager.getInstance();
        }

        // For example, LOAD_AD gives 2001 at MEDIATION and 2002 at PROVIDER, while SESSION_CAPPED
        // at MEDIATION gives -1 and is dropped.
        eventCodes = new HashMap<>();
        eventCodes.put(AdUnitEvent.INIT_STARTED, new EventCodes(82312, notReported));
        eventCodes.put(AdUnitEvent.INIT_ENDED, new EventCodes(82313, notReported));
        eventCodes.put(AdUnitEvent.SESSION_CAPPED, new EventCodes(notReported, 2401));
        eventCodes.put(AdUnitEvent.PLACEMENT_CAPPED, new EventCodes(2400, notReported));
        eventCodes.put(AdUnitEvent.AUCTION_REQUEST, new EventCodes(2000, notReported));
        eventCodes.put(AdUnitEvent.AUCTION_SUCCESS, new EventCodes(2301, notReported));
        eventCodes.put(AdUnitEvent.AUCTION_FAILED, new EventCodes(2300, notReported));
        eventCodes.put(AdUnitEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(2310, notReported));
        eventCodes.put(AdUnitEvent.AUCTION_RESULT_WATERFALL, new EventCodes(2311, notReported));
        eventCodes.put(AdUnitEvent.INIT_SUCCESS, new EventCodes(notReported, 2205));
        eventCodes.put(AdUnitEvent.INIT_FAILED, new EventCodes(notReported, 2206));
        eventCodes.put(AdUnitEvent.SHOW_AD_SUCCESS, new EventCodes(notReported, 2202));
        eventCodes.put(AdUnitEvent.AD_OPENED, new EventCodes(notReported, 2005));
        eventCodes.put(AdUnitEvent.AD_CLOSED, new EventCodes(notReported, 2204));
        eventCodes.put(AdUnitEvent.AD_CLICKED, new EventCodes(notReported, 2006));
        // LOAD_AD and the other load and show events carry different codes at each level, so which
        // code is sent depends on adSourceType.
        eventCodes.put(AdUnitEvent.LOAD_AD, new EventCodes(2001, 2002));
        eventCodes.put(AdUnitEvent.LOAD_AD_SUCCESS, new EventCodes(2004, 2003));
        eventCodes.put(AdUnitEvent.LOAD_AD_FAILED, new EventCodes(2110, 2200));
        eventCodes.put(AdUnitEvent.LOAD_AD_NO_FILL, new EventCodes(notReported, 2213));
        eventCodes.put(AdUnitEvent.SHOW_AD, new EventCodes(2100, 2201));
        eventCodes.put(AdUnitEvent.SHOW_AD_FAILED, new EventCodes(2111, 2203));
        // Troubleshooting events carry the same code at both levels, so adSourceType does not
        // change them.
        eventCodes.put(AdUnitEvent.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, new EventCodes(82010, 82010));
        eventCodes.put(AdUnitEvent.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, new EventCodes(82011, 82011));
        eventCodes.put(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(82040, 82040));
        eventCodes.put(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(82041, 82041));
        eventCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(82050, 82050));
        eventCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(82051, 82051));
        eventCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(82060, 82060));
        eventCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(82061, 82061));
        eventCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(82070, 82070));
        eventCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(82071, 82071));
        eventCodes.put(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(82072, 82072));
        eventCodes.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, new EventCodes(88000, 88000));
        eventCodes.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));

        // Each reporter only stores this object and forwards its calls to sendEvent.
        init = new InitReporter(this);
        load = new LoadReporter(this);
        auction = new AuctionReporter(this);
        adInteraction = new AdInteractionReporter(this);
        troubleshoot = new TroubleshootReporter(this);
    }

    /**
     * Only interstitial units get a real code; every other unit returns -1, so nothing is sent for
     * it. An event missing from eventCodes makes codes null, and the resulting NullPointerException
     * is caught here, which also gives -1.
     */
    private int getEventCode(AdUnitEvent eventName) {
        try {
            // For example, a REWARDED_VIDEO unit skips this block for any event and falls through
            // to -1.
            if (IronSource.AD_UNIT.INTERSTITIAL.equals(adUnit)) {
                EventCodes codes = eventCodes.get(eventName);

                if (AdSourceType.MEDIATION.equals(adSourceType)) {
                    return codes.mediationCode;
                } else {
                    return codes.providerCode;
                }
            }
        } catch (Exception ex) {
            // The stack trace is printed, then control falls through to return -1.
            ex.printStackTrace();
        }

        return notReported;
    }

    /**
     * data is optional. Extra data from extraDataProvider is merged on top, so its keys replace
     * caller keys that share a name.
     */
    protected final void sendEvent(AdUnitEvent eventName, Map data) {
        int eventCode = getEventCode(eventName);
        if (notReported == eventCode) {
            return;
        }

        if (data == null) {
            data = new HashMap();
        }

        if (extraDataProvider != null) {
            // putAll writes into the caller's map, changing it; extra data wins over caller keys
            // of the same name.
            data.putAll(extraDataProvider.getExtraData(eventName));
        }

        // The JSONObject is built from the map's current entries, and EventData stamps the current
        // time.
        EventData event = new EventData(eventCode, new JSONObject(data));
        // log() is synchronized and keeps events in call order.
        eventsManager.log(event);
    }

    /**
     * A non-static inner class pairing the two level codes of one event.
     */
    final class EventCodes {
        int mediationCode;
        int providerCode;

        public EventCodes(int _mediationCode, int _providerCode) {
            mediationCode = _mediationCode;
            providerCode = _providerCode;
        }
    }
}
