/*
 * Wraps a native face tracker. The constructor creates the native handle from path and segName and
 * logs the handle and native version. SetParam, GetParam and Reset forward straight to native
 * code. TrackFace returns the TMGFaceTrackerFaceInfo array that TMGFaceRenderer.RenderFace takes
 * as its faces argument, so tracker output can feed the renderer. Destroy releases the handle.
 */
package com.lorriria.TMG;

import com.lorriria.av.utils.QLog;

import strings.StringDecoder;

public class TMGFaceTracker extends ITMGFaceTracker {

    private long mHandler;

    public TMGFaceTracker(String path, String segName){
        int handler = nativeCreateHandle(path, segName);
        String handlerMessage = StringDecoder.decode(28727) + handler;
        String tag = StringDecoder.decode(28728);
        QLog.d(tag, handlerMessage);
        String version = nativeGetVersion();
        QLog.d(tag, StringDecoder.decode(28729) + version);
    }

    @Override
    public int Destroy(){
        return nativeDestroyHandle();
    }

    @Override
    public int SetParam(ITMGFaceTracker.TMGFaceTrackerParam param) {
        return nativeSetParam(param);
    }

    @Override
    public ITMGFaceTracker.TMGFaceTrackerParam GetParam() {
        return nativeGetParam();
    }

    @Override
    public int Reset() {
        return nativeReset();
    }

    @Override
    public ITMGContext.TMGFaceTrackerFaceInfo[] TrackFace(byte[] pixel, ITMGContext.ITMG_IMG_FORMAT format, int width, int height, int stride, ITMGContext.ITMG_IMG_ORIENTATION orientation) {
        // The frame is a byte array with an explicit stride. Format goes as getId() and
        // orientation as ordinal(), so the declaration order of the orientation constants is part
        // of what native code reads.
        return nativeTrackFace(pixel, format.getId(), width, height, stride, orientation.ordinal());
    }

    private native int  nativeCreateHandle(String path, String segName);
    private native int  nativeDestroyHandle();
    private native String nativeGetVersion();
    private native int nativeSetParam(ITMGFaceTracker.TMGFaceTrackerParam param);
    private native ITMGFaceTracker.TMGFaceTrackerParam nativeGetParam();
    private native int nativeReset();
    private native ITMGContext.TMGFaceTrackerFaceInfo[] nativeTrackFace(byte[] pixel, int format, int width, int height, int stride, int orientation);
}
