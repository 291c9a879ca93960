package com.google.ads.mediation.admob;

/** Stand-in for the ad network's own mediation adapter: the key under which its request extras go. */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
