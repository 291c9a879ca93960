package com.iab.omid.library.ironsrc.a;

/**
 * Makes the volume ratio calculators.
 */
public class VolumeRatioCalculatorFactory {
    /**
     * Returns a new calculator on each call; it holds no state.
     */
    public VolumeRatioCalculator create() {
        return new VolumeRatioCalculator();
    }
}
