package com.ironsource.sdk;

/**
 * Builds the report value that names a request: its ad unit and id.
 */
public final class AdKeyBuilder {

    public static String build(AdRequest request) {
        // adUnit "rv" with adId "7" gives "rv_7"; a null part prints as "null".
        return request.adUnit + "_" + request.adId;
    }
}
