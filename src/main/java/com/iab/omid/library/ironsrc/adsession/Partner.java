/*
 * Names the integrating partner and its version. createPartner rejects a null or empty name or
 * version, checking the name first, before the private constructor runs.
 */
package com.iab.omid.library.ironsrc.adsession;

import com.iab.omid.library.ironsrc.util.Validator;

/**
 * The integration partner named in every session's context.
 */
public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        Validator.ensureNotEmpty(name, "Name is null or empty");
        Validator.ensureNotEmpty(version, "Version is null or empty");
        return new Partner(name, version);
    }
}
