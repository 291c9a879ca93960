/*
 * Builds each VolumeObserver by passing the handler, context, ratio calculator and listener
 * straight to its constructor.
 */
package com.iab.omid.library.ironsrc.a;

import android.content.Context;
import android.os.Handler;

/**
 * Makes the volume observers.
 */
public class VolumeObserverFactory {
    public VolumeObserver create(Handler handler, Context context, VolumeRatioCalculator ratioCalculator, VolumeChangeListener listener) {
        return new VolumeObserver(handler, context, ratioCalculator, listener);
    }
}
