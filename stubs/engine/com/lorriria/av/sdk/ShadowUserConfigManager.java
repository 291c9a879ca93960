package com.lorriria.av.sdk;

import engine.EngineLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Voice library stand-in: it holds no user config, so every key gives its default. */
@Implements(UserConfigManager.class)
public class ShadowUserConfigManager {

    @Implementation
    protected static String nativeGetValue(String key, String defaultValue) {
        EngineLog.record("UserConfigManager.nativeGetValue", key, defaultValue);
        return defaultValue;
    }
}
