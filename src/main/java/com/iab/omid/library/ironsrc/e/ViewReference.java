package com.iab.omid.library.ironsrc.e;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Weak holder of a view, so a session does not keep its ad view alive.
 */
public class ViewReference extends WeakReference<View> {
    /**
     * get() returns null once the view has been garbage collected.
     */
    public ViewReference(View view) {
        super(view);
    }
}
