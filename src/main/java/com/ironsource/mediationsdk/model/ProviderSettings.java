package com.ironsource.mediationsdk.model;

import com.ironsource.mediationsdk.utils.ProviderStats;

/**
 * Provider settings: created-at time, limit, rank and stats.
 */
public class ProviderSettings {
    public long createdAt;
    public int limit;
    public int rank;
    /**
     * Nothing here creates a ProviderStats, so stats stays null until it is assigned.
     */
    public ProviderStats stats;
}
