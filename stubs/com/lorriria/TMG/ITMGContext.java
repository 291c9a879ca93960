package com.lorriria.TMG;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;

/**
 * Stand-in for the voice and face SDK's context class: only the nested frame and result types the
 * TMG trackers and renderer use.
 */
public abstract class ITMGContext {

    /** Pixel layout of a frame; sent to native code by id. */
    public enum ITMG_IMG_FORMAT {
        RGBA(PixelFormat.RGBA_8888),
        NV21(ImageFormat.NV21);

        private final int id;

        ITMG_IMG_FORMAT(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /** Rotation of a frame; sent to native code by ordinal, so this order is fixed. */
    public enum ITMG_IMG_ORIENTATION {
        ROTATION_0,
        ROTATION_90,
        ROTATION_180,
        ROTATION_270
    }

    /** One tracked face: its box in frame pixels. */
    public static class TMGFaceTrackerFaceInfo {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    /** One tracked pose: the box around the body in frame pixels. */
    public static class TMGPoseTrackerPoseInfo {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
