package com.lorriria.TMG;

import engine.EngineLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Voice library stand-in: TMGPoseTracker's natives. Each call goes into the engine log; the pose
 * found is the middle half of the frame's width, full height.
 */
@Implements(TMGPoseTracker.class)
public class ShadowTMGPoseTracker {

    private static int lastHandle;
    private int handle;

    @Implementation
    protected int nativeCreateHandle(String engine, String appId, String token, String mediaDir, String authKey, String authSecret) {
        handle = ++lastHandle;
        EngineLog.record("TMGPoseTracker.nativeCreateHandle", engine, appId, mediaDir);
        return 0;
    }

    @Implementation
    protected int nativeDestroyHandle() {
        EngineLog.record("TMGPoseTracker.nativeDestroyHandle");
        int ret = handle == 0 ? -1 : 0;
        handle = 0;
        return ret;
    }

    @Implementation
    protected int nativeSetRenderEngine(String engine) {
        EngineLog.record("TMGPoseTracker.nativeSetRenderEngine", engine);
        return 0;
    }

    @Implementation
    protected ITMGContext.TMGPoseTrackerPoseInfo nativeTrackPose(byte[] pixel, int format, int width, int height, int stride, int orientation) {
        EngineLog.record("TMGPoseTracker.nativeTrackPose", pixel.length, format, width, height, stride, orientation);
        ITMGContext.TMGPoseTrackerPoseInfo pose = new ITMGContext.TMGPoseTrackerPoseInfo();
        pose.x = width / 4;
        pose.width = width / 2;
        pose.height = height;
        return pose;
    }
}
