package com.ironsource.mediationsdk.adunit.a;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports when init starts and when it ends.
 */
public final class g_2 extends f_2 {

    public g_2(d_2 eventsManager) {
        super(eventsManager);
    }

    public final void a() {
        a(b.INIT_STARTED);
    }

    /**
     * Only the end event carries a duration.
     */
    public final void a(long duration) {
        Map data = new HashMap();
        data.put(StringDecoder.decode(22352), duration);
        b(b.INIT_ENDED, data);
    }
}
