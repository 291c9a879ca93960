package com.iab.omid.library.applovin;

/**
 * The log switch read by utils.d_2.
 */
public final class a_2 {
    public static boolean a = false;
}
