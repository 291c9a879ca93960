package com.iab.omid.library.ironsrc;

/**
 * Library switches; enabled turns on the info and error log of util.Logger.
 */
public final class OmidConfig {
    /**
     * Off by default; a public mutable static that any caller can change at runtime.
     */
    public static boolean enabled = false;
}
