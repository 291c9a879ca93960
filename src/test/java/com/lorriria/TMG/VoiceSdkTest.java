/*
 * Checks, under Robolectric, that the voice library's face renderer, face tracker, pose tracker
 * and user-config lookup forward each call to their native entry points. Each test compares return
 * values and the recorded native-call log. The log is cleared before every test, so each expected
 * list holds only that test's calls, in order.
 */
package com.lorriria.TMG;

import static com.lorriria.TMG.ITMGContext.ITMG_IMG_FORMAT.NV21;
import static com.lorriria.TMG.ITMGContext.ITMG_IMG_ORIENTATION.ROTATION_270;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lorriria.av.sdk.UserConfigManager;

import engine.EngineLog;

import java.nio.ByteBuffer;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The voice library's calls into the face renderer, trackers and user config; NV21 has id 17. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSdkTest {

    /**
     * An NV21 frame of 8 by 6 pixels takes width times height times 3/2 bytes: 8 * 6 * 3 / 2 = 72,
     * which the trackers pass on as the first logged argument.
     */
    private final byte[] frame = new byte[8 * 6 * 3 / 2];

    @Before
    public void clearLog() {
        EngineLog.clear();
    }

    @Test
    public void faceRendererCreatesRendersAndDestroys() {
        // The media path and model name reach nativeLoadAsset unchanged, after the handle is
        // created.
        TMGFaceRenderer renderer = new TMGFaceRenderer("/media", "model");
        ITMGContext.TMGFaceTrackerFaceInfo[] faces = {new ITMGContext.TMGFaceTrackerFaceInfo()};
        // The expected log pins what RenderFace forwards: the format's id 17, the 8 by 6 size, and
        // two more values the test fixes at 3 and 1 for ROTATION_270 and the one-face array.
        assertEquals(0, renderer.RenderFace(ByteBuffer.wrap(frame), ByteBuffer.allocate(48), NV21, 8, 6, ROTATION_270, faces));
        assertEquals(0, renderer.Destroy());
        assertEquals(List.of("TMGFaceRenderer.nativeCreateHandle()", "TMGFaceRenderer.nativeLoadAsset(/media, model)",
                "TMGFaceRenderer.nativeRender(17, 8, 6, 3, 1)", "TMGFaceRenderer.nativeDestroyHandle()"), EngineLog.calls());
    }

    @Test
    public void faceTrackerKeepsParamsAndTracksFrames() {
        TMGFaceTracker tracker = new TMGFaceTracker("/models", "seg");
        ITMGFaceTracker.TMGFaceTrackerParam param = new ITMGFaceTracker.TMGFaceTrackerParam();
        assertEquals(0, tracker.SetParam(param));
        // GetParam still calls the native side, as the log shows, yet returns the very object
        // given to SetParam.
        assertSame(param, tracker.GetParam());
        ITMGContext.TMGFaceTrackerFaceInfo[] faces = tracker.TrackFace(frame, NV21, 8, 6, 8, ROTATION_270);
        assertEquals(1, faces.length);
        // One face is expected, with x 2, y 1, width 4 and height 3.
        assertEquals(List.of(2, 1, 4, 3), List.of(faces[0].x, faces[0].y, faces[0].width, faces[0].height));
        assertEquals(0, tracker.Reset());
        assertEquals(0, tracker.Destroy());
        assertEquals(List.of("TMGFaceTracker.nativeCreateHandle(/models, seg)", "TMGFaceTracker.nativeSetParam()",
                "TMGFaceTracker.nativeGetParam()", "TMGFaceTracker.nativeTrackFace(72, 17, 8, 6, 8, 3)",
                "TMGFaceTracker.nativeReset()", "TMGFaceTracker.nativeDestroyHandle()"), EngineLog.calls());
    }

    @Test
    public void poseTrackerRefusedByTheLicenceCheckAnswersAsDestroyed() {
        // Of the six constructor arguments, only the first two and the media path reach
        // nativeCreateHandle; token, key and secret do not appear in the log.
        TMGPoseTracker tracker = new TMGPoseTracker("gl", "app", "token", "/media", "key", "secret");
        // Once refused, the tracker still calls each native method but answers -1 or null, as a
        // destroyed tracker would.
        assertEquals(-1, tracker.SetRenderEngine("vulkan"));
        assertNull(tracker.TrackPose(frame, NV21, 8, 6, 8, ROTATION_270));
        assertEquals(-1, tracker.Destroy());
        assertEquals(List.of("TMGPoseTracker.nativeCreateHandle(gl, app, /media)", "TMGPoseTracker.nativeSetRenderEngine(vulkan)",
                "TMGPoseTracker.nativeTrackPose(72, 17, 8, 6, 8, 3)", "TMGPoseTracker.nativeDestroyHandle()"), EngineLog.calls());
    }

    @Test
    public void userConfigFallsBackToTheDefault() {
        // With no stored value, the default passed in comes back after one native lookup.
        assertEquals("agent", UserConfigManager.getValue("key", "agent"));
        assertEquals(List.of("UserConfigManager.nativeGetValue(key, agent)"), EngineLog.calls());
    }
}
