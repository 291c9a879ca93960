package com.ironsource.sdk;

import android.view.ViewGroup;

/**
 * Pixel size and label of a banner; the no-argument form fills its parent.
 */
public final class AdSize {
    public int width;
    public int height;
    public String label;

    public AdSize() {
        // MATCH_PARENT is -1, so both sizes are -1 here rather than pixel counts, and label is
        // null.
        this(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, null);
    }

    public AdSize(int width, int height, String label) {
        this.width = width;
        this.height = height;
        this.label = label;
    }
}
