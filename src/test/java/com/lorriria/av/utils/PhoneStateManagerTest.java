/*
 * Drives PhoneStateManager through its three ways of watching for calls. These are call-state
 * callbacks when the permission is granted, an audio-mode listener without it at API 31 and up,
 * and main-looper polling below API 31. Each test records the listener's interrupted and resumed
 * reports in order, then checks log lines or the looper's queue for the path taken.
 */
package com.lorriria.av.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The three paths of start/stop. Under placeholder names the telephony and audio services are
 * null and the mode-listener class is not found, so each path stops where the code logs that.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateManagerTest {

    /** The mode listener, with its callback under the placeholder name the code matches. */
    interface ModeListener {
        /**
         * Called through a dynamic proxy whose invocation handler is the manager's
         * AudioModeChangedListener, so the handler receives this method and its mode argument.
         */
        void s14785(int mode);
    }

    /**
     * Listener reports in arrival order, filled through the manager below.
     */
    private final List<String> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final PhoneStateManager manager = new PhoneStateManager(app, new PhoneStateManager.PhoneStatusListener() {
        @Override
        public void onInterruptedByPhoneCall() {
            events.add("interrupted");
        }

        @Override
        public void onResumedByPhoneCall() {
            events.add("resumed");
        }
    });

    @After
    public void restoreApiLevel() {
        // ClientInfo.VERSION_SDK_INT is static, so a test that lowers it would otherwise leave the
        // lower level for the tests after it.
        ClientInfo.VERSION_SDK_INT = Build.VERSION.SDK_INT;
    }

    private static boolean logged(String tag, String msg) {
        // Prefix match, so a logged message with detail after the expected text still counts.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(msg));
    }

    @Test
    public void withPermissionCallStatesReportUntilStop() {
        shadowOf(app).grantPermissions("s24400");
        manager.start();
        assertTrue(logged("s24403", "s24404"));
        // States 2, 2, 0, 2 give interrupted, resumed, interrupted: the repeated 2 reports once,
        // and the 0 sent after stop reports nothing.
        manager.onCallStateChanged(2, "");
        manager.onCallStateChanged(2, "");
        manager.onCallStateChanged(0, "");
        manager.onCallStateChanged(2, "");
        manager.stop();
        manager.onCallStateChanged(0, "");
        assertEquals(List.of("interrupted", "resumed", "interrupted"), events);
    }

    @Test
    public void withoutPermissionOnApi31TheModeListenerReports() {
        manager.start();
        manager.stop();
        // The expected log shows that start took the mode-listener path; the handler below still
        // reports even though stop has run.
        assertTrue(logged("s24399", "s24398"));
        ModeListener listener = (ModeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ModeListener.class}, new PhoneStateManager.AudioModeChangedListener(manager));
        // Modes 2, 2, 0, 0 must give interrupted, interrupted, resumed: both 2s report, but only
        // one 0 does.
        listener.s14785(2);
        listener.s14785(2);
        listener.s14785(0);
        listener.s14785(0);
        assertEquals(List.of("interrupted", "interrupted", "resumed"), events);
    }

    @Test
    public void withoutPermissionBelowApi31StopEndsThePolling() {
        // Set before start, so start sees API 30.
        ClientInfo.VERSION_SDK_INT = 30;
        manager.start();
        // Started twice; the empty queue after stop shows that no second polling task outlives it.
        manager.start();
        assertTrue(logged("s24409", "s24410"));
        // Three seconds of idling lets the poll run and post itself again, so a task is still
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        manager.stop();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
