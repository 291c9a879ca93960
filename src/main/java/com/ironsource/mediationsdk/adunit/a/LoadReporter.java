/*
 * Reports an ad unit's load attempt and its outcome through the inherited sendEvent; each outcome
 * carries the duration in a new map, and no-fill and failure also carry a reason code.
 */
package com.ironsource.mediationsdk.adunit.a;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public final class LoadReporter extends BaseAdUnitReporter {

    public LoadReporter(AdUnitEvents eventsManager) {
        super(eventsManager);
    }

    public final void loadAd() {
        sendEvent(AdUnitEvent.LOAD_AD);
    }

    public final void loadAdSuccess(long duration) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22346), duration);
        sendEvent(AdUnitEvent.LOAD_AD_SUCCESS, data);
    }

    public final void loadAdNoFill(long duration, int reason) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22347), duration);
        data.put(StringDecoder.decode(22348), reason);
        sendEvent(AdUnitEvent.LOAD_AD_NO_FILL, data);
    }

    public final void loadAdFailed(long duration, int reason, String originalException) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22349), duration);
        data.put(StringDecoder.decode(22350), reason);
        // Unlike auctionFailed, the exception text is put in even when null or empty, so this key
        // is always present.
        data.put(StringDecoder.decode(22351), originalException);
        sendEvent(AdUnitEvent.LOAD_AD_FAILED, data);
    }
}
