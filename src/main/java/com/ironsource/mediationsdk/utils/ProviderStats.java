package com.ironsource.mediationsdk.utils;

/**
 * Provider stats: the provider is enabled when enabled is above zero; delay is its delay.
 */
public class ProviderStats {
    public int enabled;
    /**
     * Both fields start at zero until they are assigned.
     */
    public long delay;
}
