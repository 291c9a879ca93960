/*
 * Looks up a user configuration value by key in native code, passing the caller's default value
 * along with the key.
 */
package com.lorriria.av.sdk;

import strings.StringDecoder;

public class UserConfigManager {
    public static final String KEY_HTTP_USER_AGENT = null;

    static {
        StringDecoder.initClass(UserConfigManager.class, 408);
    }

    public static native String nativeGetValue(String key, String defaultValue);

    public static String getValue(String key, String defaultValue) {
        return nativeGetValue(key, defaultValue);
    }
}
