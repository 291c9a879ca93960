/*
 * Sole impression type: JavaScript defines the impression.
 */
package com.iab.omid.library.ironsrc.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT
}
