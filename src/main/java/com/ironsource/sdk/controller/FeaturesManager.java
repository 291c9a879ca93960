package com.ironsource.sdk.controller;

import com.ironsource.sdk.utils.SDKUtils;

/**
 * Feature switches read from the network configuration.
 */
public final class FeaturesManager {
    private static final FeaturesManager instance = new FeaturesManager();

    public static FeaturesManager getInstance() {
        return instance;
    }

    /**
     * The debug level; 0, the default, turns the SDK's logging off.
     */
    public int getDebugMode() {
        // Read from the configuration on every call, so a new configuration applies at once. A
        // non-numeric value also gives 0.
        return SDKUtils.getNetworkConfiguration().optInt("debugMode", 0);
    }
}
