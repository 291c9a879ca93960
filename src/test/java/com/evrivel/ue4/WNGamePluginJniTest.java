/*
 * Robolectric tests that run a GameActivity through its lifecycle and exercise the WNGamePluginJni
 * bridge it holds. Each test checks what a bridge method reports back through EngineLog or the
 * activity. Every test starts from a cleared EngineLog and a new activity that has been created,
 * started and resumed.
 */
package com.evrivel.ue4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import engine.EngineLog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WNGamePluginJniTest {

    /**
     * start() rebuilds these before every test, and jni is the bridge instance that this activity
     * holds, not a separate one.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private WNGamePluginJni jni;

    @Before
    public void start() {
        // Clearing first lets the list comparisons below assert the exact sequence of engine calls
        // made in one test.
        EngineLog.clear();
        controller = Robolectric.buildActivity(GameActivity.class).create().start().resume();
        activity = controller.get();
        jni = activity.wnGamePluginJni;
    }

    @Test
    public void gameActivityIsTheLiveInstanceUntilDestroyed() {
        // Get() must return the resumed instance. After destroy it must yield null and the library
        // flag must read false, so both follow the activity's lifetime.
        assertSame(activity, GameActivity.Get());
        assertTrue(jni.isGmeLibraryLoaded());
        jni.initGme();
        assertTrue(activity.bGMEInitialized);

        // The pause, stop and destroy order mirrors a real teardown, and the assertions that
        // follow depend on destroy having run.
        controller.pause().stop().destroy();
        assertNull(GameActivity.Get());
        assertFalse(jni.isGmeLibraryLoaded());
    }

    @Test
    public void updateDeviceStateEchoesToTheEngine() {
        jni.updateDeviceState(3);
        assertEquals(List.of("WNGamePluginJni.nativeUpdateDeviceState(3)"), EngineLog.calls());
    }

    @Test
    public void detectEmulatorAnswersFromBuildOnTheMainThread() {
        // With an emulator-style fingerprint, detectEmulator must not reach the engine inline, so
        // nothing is logged until the main looper is idled.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        jni.detectEmulator();
        assertTrue(EngineLog.calls().isEmpty());
        ShadowLooper.idleMainLooper();

        // With a device fingerprint, the expected log holds both answers in call order: true from
        // the first fingerprint, then false.
        ShadowBuild.setFingerprint("maker/phone/phone:14/AP1A/1:user/release-keys");
        jni.detectEmulator();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("WNGamePluginJni.nativeDetectEmulator(true)",
                "WNGamePluginJni.nativeDetectEmulator(false)"), EngineLog.calls());
    }

    @Test
    public void permissionRationaleComesFromTheActivity() {
        // Only RECORD_AUDIO is marked for rationale and READ_PHONE_STATE keeps the shadow's false,
        // so the bridge must pass each permission through to the activity.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        assertTrue(jni.shouldShowPermissionRationale(Manifest.permission.RECORD_AUDIO));
        assertFalse(jni.shouldShowPermissionRationale(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void requestPermissionsAsksOnlyForThoseNotGranted() {
        // RECORD_AUDIO is already granted, so the request must list READ_PHONE_STATE alone.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        jni.requestPermissions();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        jni.requestPermissions();
        // With both granted no new request is made, so the last recorded request is still the same
        // object.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }
}
