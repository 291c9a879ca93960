package com.iab.omid.library.ironsrc.adsession;

/**
 * JAVASCRIPT lets a script-defined creative and impression pass Validator.validateCreativeOwner.
 */
public enum Owner {
    /**
     * AdSessionConfiguration null-checks the impression owner but not the video owner.
     */
    NONE,
    NATIVE,
    JAVASCRIPT
}
