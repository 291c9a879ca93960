package com.lorriria.TMG;

import java.nio.ByteBuffer;

/** Stand-in for the voice and face SDK's face renderer base. */
public abstract class ITMGFaceRenderer {

    public abstract int Destroy();

    public abstract int RenderFace(ByteBuffer pixel, ByteBuffer mask, ITMGContext.ITMG_IMG_FORMAT format, int renderWidth, int renderHeight, ITMGContext.ITMG_IMG_ORIENTATION orientation, ITMGContext.TMGFaceTrackerFaceInfo[] faces);
}
