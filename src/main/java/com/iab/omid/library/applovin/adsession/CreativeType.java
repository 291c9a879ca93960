/*
 * Sole creative type here: the creative is defined by JavaScript.
 */
package com.iab.omid.library.applovin.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT
}
