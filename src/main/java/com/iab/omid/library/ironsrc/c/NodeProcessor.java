package com.iab.omid.library.ironsrc.c;

import android.view.View;

import org.json.JSONObject;

/**
 * Measures a view and hands its children to a visitor.
 */
public interface NodeProcessor {
    JSONObject a(View view);

    /**
     * Visits the children of view, passing viewBounds to the visitor as their parent bounds.
     */
    void a(View view, JSONObject viewBounds, ChildVisitor visitor, boolean isFirstRootView);

    interface ChildVisitor {
        void a(View view, NodeProcessor processor, JSONObject parentBounds);
    }
}
