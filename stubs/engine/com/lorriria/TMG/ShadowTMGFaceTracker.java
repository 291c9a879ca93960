package com.lorriria.TMG;

import engine.EngineLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Voice library stand-in: TMGFaceTracker's natives. Each call goes into the engine log; the
 * tracker keeps the last param set and finds one face, the centre half of the frame.
 */
@Implements(TMGFaceTracker.class)
public class ShadowTMGFaceTracker {

    private static int lastHandle;
    private int handle;
    private ITMGFaceTracker.TMGFaceTrackerParam param = new ITMGFaceTracker.TMGFaceTrackerParam();

    @Implementation
    protected int nativeCreateHandle(String path, String segName) {
        handle = ++lastHandle;
        EngineLog.record("TMGFaceTracker.nativeCreateHandle", path, segName);
        return handle;
    }

    @Implementation
    protected int nativeDestroyHandle() {
        EngineLog.record("TMGFaceTracker.nativeDestroyHandle");
        int ret = handle == 0 ? -1 : 0;
        handle = 0;
        return ret;
    }

    @Implementation
    protected String nativeGetVersion() {
        return "stand-in";
    }

    @Implementation
    protected int nativeSetParam(ITMGFaceTracker.TMGFaceTrackerParam param) {
        EngineLog.record("TMGFaceTracker.nativeSetParam");
        this.param = param;
        return 0;
    }

    @Implementation
    protected ITMGFaceTracker.TMGFaceTrackerParam nativeGetParam() {
        EngineLog.record("TMGFaceTracker.nativeGetParam");
        return param;
    }

    /**
     * Reset leaves the stored param as it is.
     */
    @Implementation
    protected int nativeReset() {
        EngineLog.record("TMGFaceTracker.nativeReset");
        return 0;
    }

    /**
     * Pixels, format, stride and orientation only reach the log. A 640x480 frame gives a face at
     * 160,120 sized 320x240, and integer division rounds odd sizes down.
     */
    @Implementation
    protected ITMGContext.TMGFaceTrackerFaceInfo[] nativeTrackFace(byte[] pixel, int format, int width, int height, int stride, int orientation) {
        EngineLog.record("TMGFaceTracker.nativeTrackFace", pixel.length, format, width, height, stride, orientation);
        ITMGContext.TMGFaceTrackerFaceInfo face = new ITMGContext.TMGFaceTrackerFaceInfo();
        face.x = width / 4;
        face.y = height / 4;
        face.width = width / 2;
        face.height = height / 2;
        return new ITMGContext.TMGFaceTrackerFaceInfo[] {face};
    }
}
