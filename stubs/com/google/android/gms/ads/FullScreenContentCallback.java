package com.google.android.gms.ads;

/** Stand-in for the ad network's full-screen ad callback: every event does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
