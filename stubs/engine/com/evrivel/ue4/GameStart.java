package com.evrivel.ue4;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import engine.EngineLog;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (mvn -q test -Dtest=GameStart): launches GameActivity as Android would, lets the
 * engine make a few of its calls, and prints the plugin objects and the engine log.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    /**
     * What Android does when the game's process starts, before the first activity: it creates the
     * manifest's providers, here androidx.startup's, which starts ProcessLifecycleOwner. Robolectric
     * keeps library statics from one test to the next, so the startup library's instance and the
     * process lifecycle's activity counts are first put back to those of a new process.
     */
    public static void startProcess() throws ReflectiveOperationException {
        set(AppInitializer.class, null, "sInstance", null);
        Object process = ProcessLifecycleOwner.get();
        set(ProcessLifecycleOwner.class, process, "startedCounter", 0);
        set(ProcessLifecycleOwner.class, process, "resumedCounter", 0);
        set(ProcessLifecycleOwner.class, process, "pauseSent", true);
        set(ProcessLifecycleOwner.class, process, "stopSent", true);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.evrivel.ue4.androidx-startup");
    }

    public static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void start() throws ReflectiveOperationException {
        EngineLog.clear();
        startProcess();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).create().start().resume().get();
        System.out.println("GameActivity started: " + (GameActivity.Get() == activity));
        System.out.println("plugin objects:");
        System.out.println("  WNGamePluginJni: " + activity.wnGamePluginJni);
        System.out.println("  FirebaseGoogleLogin: " + activity.firebaseGoogleLogin);
        System.out.println("  FacebookHelper: " + activity.facebookHelper + ", SDK ready " + activity.facebookHelper.isSdkReady());
        System.out.println("  FirebaseFacebookLogin: " + activity.firebaseFacebookLogin);
        System.out.println("process lifecycle: " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());

        WNGamePluginJni jni = activity.wnGamePluginJni;
        System.out.println("engine asks: Android version " + jni.getAndroidVersion()
                + ", voice library loaded " + jni.isGmeLibraryLoaded());
        jni.initGme();
        jni.updateDeviceState(1);
        jni.detectEmulator();
        ShadowLooper.idleMainLooper();

        System.out.println("engine log:");
        for (String call : EngineLog.calls()) {
            System.out.println("  " + call);
        }
    }
}
