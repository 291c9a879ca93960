/*
 * Wraps a native face renderer. The constructor creates the native handle, loads assets from
 * mediaDir and modelPath, and logs the handle, the load result and the native version. RenderFace
 * hands pixel and mask buffers plus tracked faces to native rendering, and Destroy releases the
 * handle.
 */
package com.lorriria.TMG;

import com.lorriria.av.utils.QLog;

import strings.StringDecoder;

import java.nio.ByteBuffer;

public class TMGFaceRenderer extends ITMGFaceRenderer {

    private long mHandler;
    static public final String TAG = null;

    static {
        StringDecoder.initClass(TMGFaceRenderer.class, 394);
    }

    public TMGFaceRenderer(String mediaDir, String modelPath){
        int handler = nativeCreateHandle();
        String prefix = StringDecoder.decode(16914);
        String handlerMessage = prefix + handler;
        String tag = StringDecoder.decode(16915);
        QLog.d(tag, handlerMessage);
        // The load return code goes only to the log, so the constructor finishes whatever native
        // loading reports.
        int ret = nativeLoadAsset(mediaDir, modelPath);
        QLog.d(tag, StringDecoder.decode(16916) + mediaDir + prefix + ret);
        String version = nativeGetVersion();
        QLog.d(tag, StringDecoder.decode(16917) + version);
    }

    @Override
    public int Destroy(){
        return nativeDestroyHandle();
    }

    @Override
    public int RenderFace(ByteBuffer pixel, ByteBuffer mask, ITMGContext.ITMG_IMG_FORMAT format, int renderWidth, int renderHeight, ITMGContext.ITMG_IMG_ORIENTATION orientation, ITMGContext.TMGFaceTrackerFaceInfo[] faces) {
        // Format is sent as its getId() value but orientation as ordinal(), so reordering the
        // ITMG_IMG_ORIENTATION constants changes the number native code receives.
        return nativeRender(pixel, mask, format.getId(), renderWidth, renderHeight, orientation.ordinal(), faces);
    }

    private native int  nativeCreateHandle();
    private native int  nativeDestroyHandle();
    private native String nativeGetVersion();
    private native int  nativeLoadAsset(String mediaDir, String projectId);
    private native int  nativeRender(ByteBuffer pixel, ByteBuffer mask, int format, int renderWidth, int renderHeight, int orientation, ITMGContext.TMGFaceTrackerFaceInfo[] faces);
}
