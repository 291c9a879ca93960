package com.iab.omid.library.ironsrc.a;

/**
 * Receives the volume ratio whenever it changes.
 */
public interface VolumeChangeListener {
    /**
     * Values from VolumeRatioCalculator lie between 0 and 1 inclusive.
     */
    void a(float volume);
}
