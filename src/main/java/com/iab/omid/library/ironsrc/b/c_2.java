package com.iab.omid.library.ironsrc.b;

import android.view.View;

import androidx.annotation.Nullable;

import com.iab.omid.library.ironsrc.adsession.FriendlyObstructionPurpose;

/**
 * Immutable record of a friendly obstruction: a wrapper of the view, the view class's canonical
 * name, the purpose and an optional description.
 */
public class c_2 {
    private final com.iab.omid.library.ironsrc.e.a_2 a;
    private final String b;
    private final FriendlyObstructionPurpose c;
    private final String d;

    public c_2(View view, FriendlyObstructionPurpose purpose, @Nullable String description) {
        this.a = new com.iab.omid.library.ironsrc.e.a_2(view);
        // Canonical name can be null for anonymous or local view classes.
        this.b = view.getClass().getCanonicalName();
        this.c = purpose;
        this.d = description;
    }

    public com.iab.omid.library.ironsrc.e.a_2 a() {
        return a;
    }

    public String b() {
        return b;
    }

    public FriendlyObstructionPurpose c() {
        return c;
    }

    public String d() {
        return d;
    }
}
