package com.google.android.gms.ads;

/** Stand-in for the ad network's load error, reported to AdListener and load callbacks. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
