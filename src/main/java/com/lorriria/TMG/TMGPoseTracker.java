/*
 * Wraps a native pose tracker. The constructor passes engine, app id, token, media directory, auth
 * key and secret to native handle creation and logs the result. TrackPose returns one
 * TMGPoseTrackerPoseInfo per frame, SetRenderEngine changes the engine after creation, and Destroy
 * releases the handle.
 */
package com.lorriria.TMG;

import com.lorriria.av.utils.QLog;

import strings.StringDecoder;

public class TMGPoseTracker extends ITMGPoseTracker {

    private long mHandler;
    static public final String TAG = null;

    static {
        StringDecoder.initClass(TMGPoseTracker.class, 536);
    }

    public TMGPoseTracker(String engine, String appId, String token, String mediaDir, String authKey, String authSecret){
        // The creation result is only logged, so the constructor completes even when native
        // creation reports failure.
        int ret = nativeCreateHandle(engine, appId, token, mediaDir, authKey, authSecret);
        QLog.d(TAG, StringDecoder.decode(5546) + ret);
    }

    @Override
    public int Destroy(){
        return nativeDestroyHandle();
    }

    @Override
    public ITMGContext.TMGPoseTrackerPoseInfo TrackPose(byte[] pixel, ITMGContext.ITMG_IMG_FORMAT format, int width, int height, int stride, ITMGContext.ITMG_IMG_ORIENTATION orientation) {
        return nativeTrackPose(pixel, format.getId(), width, height, stride, orientation.ordinal());
    }

    @Override
    public int SetRenderEngine(String engine) {
        return nativeSetRenderEngine(engine);
    }

    private native int  nativeCreateHandle(String engine, String appId, String token, String mediaDir, String authKey, String authSecret);
    private native int  nativeDestroyHandle();
    private native int  nativeSetRenderEngine(String engine);
    private native ITMGContext.TMGPoseTrackerPoseInfo nativeTrackPose(byte[] pixel, int format, int width, int height, int stride, int orientation);
}
