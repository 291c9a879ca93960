/*
 * Sole creative type: the creative is defined by JavaScript.
 */
package com.iab.omid.library.ironsrc.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT
}
