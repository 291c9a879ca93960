/*
 * Handles come from one static counter that is never reset, so they run 1, 2, 3 across all
 * renderers. Rendering reads no pixels and gives -1 once the handle is destroyed.
 */
package com.lorriria.TMG;

import engine.EngineLog;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Voice library stand-in: TMGFaceRenderer's natives. Each call goes into the engine log; the
 * handle is live from create to the first destroy.
 */
@Implements(TMGFaceRenderer.class)
public class ShadowTMGFaceRenderer {

    private static int lastHandle;
    private int handle;

    @Implementation
    protected int nativeCreateHandle() {
        handle = ++lastHandle;
        EngineLog.record("TMGFaceRenderer.nativeCreateHandle");
        return handle;
    }

    @Implementation
    protected int nativeDestroyHandle() {
        EngineLog.record("TMGFaceRenderer.nativeDestroyHandle");
        int ret = handle == 0 ? -1 : 0;
        handle = 0;
        return ret;
    }

    @Implementation
    protected String nativeGetVersion() {
        return "stand-in";
    }

    @Implementation
    protected int nativeLoadAsset(String mediaDir, String projectId) {
        EngineLog.record("TMGFaceRenderer.nativeLoadAsset", mediaDir, projectId);
        return 0;
    }

    @Implementation
    protected int nativeRender(ByteBuffer pixel, ByteBuffer mask, int format, int renderWidth, int renderHeight, int orientation, ITMGContext.TMGFaceTrackerFaceInfo[] faces) {
        EngineLog.record("TMGFaceRenderer.nativeRender", format, renderWidth, renderHeight, orientation, faces.length);
        return handle == 0 ? -1 : 0;
    }
}
