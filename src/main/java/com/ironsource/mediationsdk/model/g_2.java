package com.ironsource.mediationsdk.model;

import com.ironsource.mediationsdk.utils.b;

/**
 * Provider settings: created-at time, limit, rank and stats.
 */
public class g_2 {
    public long b;
    public int e;
    public int f;
    public b g;
}
