package com.evrivel.ue4;

import engine.EngineLog;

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

    @Test
    public void start() {
        EngineLog.clear();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).create().start().resume().get();
        System.out.println("GameActivity started: " + (GameActivity.Get() == activity));
        System.out.println("plugin objects:");
        System.out.println("  WNGamePluginJni: " + activity.wnGamePluginJni);
        System.out.println("  FirebaseGoogleLogin: " + activity.firebaseGoogleLogin);
        System.out.println("  FacebookHelper: " + activity.facebookHelper + ", SDK ready " + activity.facebookHelper.isSdkReady());
        System.out.println("  FirebaseFacebookLogin: " + activity.firebaseFacebookLogin);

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
