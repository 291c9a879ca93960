/*
 * Maps a stream volume and its maximum to a ratio kept within 0 to 1.
 */
package com.iab.omid.library.ironsrc.a;

public class VolumeRatioCalculator {

    public float calculate(int currentVolume, int maxVolume) {
        if (maxVolume <= 0 || currentVolume <= 0) {
            return 0;
        }
        // For example, 7 of 15 gives about 0.467, and 20 of 15 would give 1.33, which is clamped
        // to 1.
        float volumeRatio = (float) currentVolume / maxVolume;
        return volumeRatio > 1.0f ? 1.0f : volumeRatio;
    }
}
