package com.lorriria.TMG;

/** Stand-in for the voice and face SDK's face tracker base. */
public abstract class ITMGFaceTracker {

    /** Tracker settings, handed to native code as they are. */
    public static class TMGFaceTrackerParam {
    }

    public abstract int Destroy();

    public abstract int SetParam(TMGFaceTrackerParam param);

    public abstract TMGFaceTrackerParam GetParam();

    public abstract int Reset();

    public abstract ITMGContext.TMGFaceTrackerFaceInfo[] TrackFace(byte[] pixel, ITMGContext.ITMG_IMG_FORMAT format, int width, int height, int stride, ITMGContext.ITMG_IMG_ORIENTATION orientation);
}
