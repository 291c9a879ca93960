package com.lorriria.TMG;

/** Stand-in for the voice and face SDK's pose tracker base. */
public abstract class ITMGPoseTracker {

    public abstract int Destroy();

    public abstract ITMGContext.TMGPoseTrackerPoseInfo TrackPose(byte[] pixel, ITMGContext.ITMG_IMG_FORMAT format, int width, int height, int stride, ITMGContext.ITMG_IMG_ORIENTATION orientation);

    public abstract int SetRenderEngine(String engine);
}
