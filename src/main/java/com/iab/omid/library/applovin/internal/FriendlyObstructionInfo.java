package com.iab.omid.library.applovin.internal;

/**
 * A friendly obstruction: the view's class name, the purpose and an optional description.
 */
public class FriendlyObstructionInfo {
    private final String className;
    private final String purpose;
    private final String description;

    public FriendlyObstructionInfo(String className, String purpose, String description) {
        this.className = className;
        this.purpose = purpose;
        // The description may be null. JSONObject.put with a null value removes the key rather
        // than storing null.
        this.description = description;
    }

    public String getClassName() {
        return className;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getDescription() {
        return description;
    }
}
