/*
 * Possible owners in this copy: none, or native code.
 */
package com.iab.omid.library.applovin.adsession;

public enum Owner {
    NONE,
    NATIVE
}
