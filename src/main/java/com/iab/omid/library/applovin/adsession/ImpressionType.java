/*
 * Sole impression type here: JavaScript defines the impression.
 */
package com.iab.omid.library.applovin.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT
}
