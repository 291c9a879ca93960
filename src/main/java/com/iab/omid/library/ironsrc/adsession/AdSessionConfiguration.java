/*
 * Immutable session settings, built only through the factory. It rejects a null creative type,
 * impression type or impression owner, then applies the owner rule of
 * Validator.validateCreativeOwner before construction, so every instance has passed these checks.
 */
package com.iab.omid.library.ironsrc.adsession;

import com.iab.omid.library.ironsrc.util.Validator;

/**
 * Who owns the creative and its impression; the owner rules are checked by
 * Validator.validateCreativeOwner.
 */
public final class AdSessionConfiguration {
    private final CreativeType creativeType;
    private final ImpressionType impressionType;
    private final Owner impressionOwner;
    private final Owner videoOwner;
    private final boolean isolateVerificationScripts;

    private AdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner, Owner videoOwner, boolean isolateVerificationScripts) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.videoOwner = videoOwner;
        this.isolateVerificationScripts = isolateVerificationScripts;
    }

    /**
     * The checks run in order, so the first one that fails decides the error. videoOwner and
     * isolateVerificationScripts are stored as given, and videoOwner may be null.
     */
    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner, Owner videoOwner, boolean isolateVerificationScripts) {
        Validator.ensureNotNull(creativeType, "CreativeType is null");
        Validator.ensureNotNull(impressionType, "ImpressionType is null");
        Validator.ensureNotNull(impressionOwner, "Impression owner is null");
        Validator.validateCreativeOwner(impressionOwner, creativeType, impressionType);
        return new AdSessionConfiguration(creativeType, impressionType, impressionOwner, videoOwner, isolateVerificationScripts);
    }
}
