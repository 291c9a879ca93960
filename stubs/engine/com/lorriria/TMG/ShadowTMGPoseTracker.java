package com.lorriria.TMG;

import engine.EngineLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Voice library stand-in: TMGPoseTracker's natives. Each call goes into the engine log. The
 * library's licence check on appId, token, authKey and authSecret always refuses: creation gives a
 * non-zero code and no handle, and a tracker with no handle answers as one after Destroy (-1, no
 * pose).
 */
@Implements(TMGPoseTracker.class)
public class ShadowTMGPoseTracker {

    @Implementation
    protected int nativeCreateHandle(String engine, String appId, String token, String mediaDir, String authKey, String authSecret) {
        EngineLog.record("TMGPoseTracker.nativeCreateHandle", engine, appId, mediaDir);
        return -1;
    }

    @Implementation
    protected int nativeDestroyHandle() {
        EngineLog.record("TMGPoseTracker.nativeDestroyHandle");
        return -1;
    }

    @Implementation
    protected int nativeSetRenderEngine(String engine) {
        EngineLog.record("TMGPoseTracker.nativeSetRenderEngine", engine);
        return -1;
    }

    @Implementation
    protected ITMGContext.TMGPoseTrackerPoseInfo nativeTrackPose(byte[] pixel, int format, int width, int height, int stride, int orientation) {
        EngineLog.record("TMGPoseTracker.nativeTrackPose", pixel.length, format, width, height, stride, orientation);
        return null;
    }
}
