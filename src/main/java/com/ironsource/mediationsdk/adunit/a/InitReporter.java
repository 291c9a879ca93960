/*
 * Reports the start and end of an ad unit's initialization through the inherited sendEvent; only
 * the end event carries data, the duration under one decoded key.
 */
package com.ironsource.mediationsdk.adunit.a;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public final class InitReporter extends BaseAdUnitReporter {

    public InitReporter(AdUnitEvents eventsManager) {
        super(eventsManager);
    }

    public final void initStarted() {
        sendEvent(AdUnitEvent.INIT_STARTED);
    }

    public final void initEnded(long duration) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22352), duration);
        sendEvent(AdUnitEvent.INIT_ENDED, data);
    }
}
