package com.ironsource.mediationsdk.adunit.a;

import java.util.Map;

/**
 * Base for the per-topic reporters; every call goes to the single d_2 passed in.
 */
abstract class f_2 {

    private final d_2 a;

    public f_2(d_2 reporter) {
        this.a = reporter;
    }

    /**
     * Sends the event with no payload; d_2 then starts an empty map of its own.
     */
    protected final void a(b event) {
        b(event, null);
    }

    protected final void b(b event, Map data) {
        a.b(event, data);
    }
}
