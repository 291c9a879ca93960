package com.iab.omid.library.applovin;

/**
 * Library switches; enabled turns on the info and warning log of utils.Logger.
 */
public final class OmidConfig {
    /**
     * Public and mutable, off by default, so those logs stay silent until it is set.
     */
    public static boolean enabled = false;
}
