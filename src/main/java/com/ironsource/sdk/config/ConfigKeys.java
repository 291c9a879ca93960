/*
 * Exposes two constant key values, each computed once by the string decoder when the class loads.
 */
package com.ironsource.sdk.config;

import static strings.StringDecoder.decode;

public final class ConfigKeys {

    public static final Object primaryKey = decode(17348);
    public static final Object secondaryKey = decode(17349);

}
