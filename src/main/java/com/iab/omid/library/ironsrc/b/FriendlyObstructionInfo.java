/*
 * Immutable record of one view declared as a friendly obstruction. The view is wrapped in a
 * ViewReference, and its canonical class name, purpose and optional description are captured at
 * construction and returned unchanged by the getters.
 */
package com.iab.omid.library.ironsrc.b;

import android.view.View;

import androidx.annotation.Nullable;

import com.iab.omid.library.ironsrc.adsession.FriendlyObstructionPurpose;

public class FriendlyObstructionInfo {
    private final com.iab.omid.library.ironsrc.e.ViewReference a;
    private final String b;
    private final FriendlyObstructionPurpose c;
    private final String d;

    public FriendlyObstructionInfo(View view, FriendlyObstructionPurpose purpose, @Nullable String description) {
        this.a = new com.iab.omid.library.ironsrc.e.ViewReference(view);
        // The class name is read once here, so a null view fails in the constructor.
        // getCanonicalName() returns null for anonymous or local view classes.
        this.b = view.getClass().getCanonicalName();
        this.c = purpose;
        this.d = description;
    }

    public com.iab.omid.library.ironsrc.e.ViewReference getViewReference() {
        return a;
    }

    public String getClassName() {
        return b;
    }

    public FriendlyObstructionPurpose getPurpose() {
        return c;
    }

    public String getDescription() {
        return d;
    }
}
