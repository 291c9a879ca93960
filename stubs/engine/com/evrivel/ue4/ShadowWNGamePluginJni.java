/*
 * These bodies only log, so the device state and the emulator flag reach no engine code.
 */
package com.evrivel.ue4;

import engine.EngineLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records WNGamePluginJni's native callbacks in the engine log. */
@Implements(WNGamePluginJni.class)
public class ShadowWNGamePluginJni {

    @Implementation
    protected void nativeUpdateDeviceState(int state) {
        EngineLog.record("WNGamePluginJni.nativeUpdateDeviceState", state);
    }

    @Implementation
    protected void nativeDetectEmulator(boolean isEmulator) {
        EngineLog.record("WNGamePluginJni.nativeDetectEmulator", isEmulator);
    }
}
