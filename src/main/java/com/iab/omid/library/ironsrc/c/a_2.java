package com.iab.omid.library.ironsrc.c;

import android.view.View;

import org.json.JSONObject;

/**
 * Measures a view and hands its children to a visitor.
 */
public interface a_2 {
    JSONObject a(View view);

    void a(View view, JSONObject viewBounds, a_3 visitor, boolean isFirstRootView);

    interface a_3 {
        void a(View view, a_2 processor, JSONObject parentBounds);
    }
}
