/*
 * Supplies screen bounds for a view and sets the order in which its children are visited. a(View)
 * turns the view's screen position and size into a rect through JsonUtils.createRect. a(View,
 * JSONObject, ChildVisitor, boolean) passes each direct child of a ViewGroup to visitor.a(child,
 * this, bounds). Children are ordered by Z for the first root view and by index otherwise.
 */
package com.iab.omid.library.ironsrc.c;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class ViewProcessor implements NodeProcessor {
    /**
     * This buffer is reused by every a(View) call, so one instance should not serve two threads at
     * once.
     */
    private final int[] a = new int[2];

    @Override
    public JSONObject a(View view) {
        if (view == null) {
            // A null view yields a rect with zero position and size instead of failing.
            return com.iab.omid.library.ironsrc.util.JsonUtils.createRect(0, 0, 0, 0);
        } else {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            // getLocationOnScreen fills a with the x then y screen coordinates.
            view.getLocationOnScreen(a);

            return com.iab.omid.library.ironsrc.util.JsonUtils.createRect(a[0], a[1], viewWidth, viewHeight);
        }
    }

    @Override
    public void a(View view, JSONObject viewBounds, NodeProcessor.ChildVisitor visitor, boolean isFirstRootView) {
        // Views that are not ViewGroups have no children, so nothing is visited for them.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;

            if (isFirstRootView) {
                visitChildrenInZOrder(viewGroup, viewBounds, visitor);
            } else {
                visitChildrenInOrder(viewGroup, viewBounds, visitor);
            }
        }
    }

    // visits the children grouped by z value, lowest first
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    private void visitChildrenInZOrder(ViewGroup viewGroup, JSONObject viewBounds, NodeProcessor.ChildVisitor visitor) {
        // Float keys group children that share exactly the same getZ() value.
        HashMap<Float, ArrayList<View>> zOrderedViews = new HashMap<>();

        for (int childIndex = 0; childIndex < viewGroup.getChildCount(); ++childIndex) {
            View child = viewGroup.getChildAt(childIndex);
            // getZ() needs API level 21 or later, and the TargetApi annotation adds no runtime
            // check.
            ArrayList<View> zGroupedViews = zOrderedViews.get(child.getZ());

            if (zGroupedViews == null) {
                zGroupedViews = new ArrayList<>();
                zOrderedViews.put(child.getZ(), zGroupedViews);
            }

            zGroupedViews.add(child);
        }

        ArrayList<Float> zValues = new ArrayList<>(zOrderedViews.keySet());

        // For example, children with Z values 4, 0 and 4 are visited as index 1, then 0, then 2,
        // because index order is kept within one Z value.
        Collections.sort(zValues);

        for (Float z : zValues) {
            for (View view : zOrderedViews.get(z)) {
                visitor.a(view, this, viewBounds);
            }
        }
    }

    /**
     * Each child gets the parent's bounds, in getChildAt index order.
     */
    private void visitChildrenInOrder(ViewGroup viewGroup, JSONObject viewBounds, NodeProcessor.ChildVisitor visitor) {
        for (int childIndex = 0; childIndex < viewGroup.getChildCount(); ++childIndex) {
            visitor.a(viewGroup.getChildAt(childIndex), this, viewBounds);
        }
    }
}
