package com.google.android.gms.ads;

/** Stand-in for the ad network's ad inspector listener; the error is null on a plain close. */
public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
