package com.valdaria.wemixsdk.plugin.unreal.communicator;

import engine.EngineLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records NativeSender's native reply in the engine log. */
@Implements(NativeSender.class)
public class ShadowNativeSender {

    @Implementation
    protected void nativeRecvMessage(String txId, String data, String error) {
        EngineLog.record("NativeSender.nativeRecvMessage", txId, data, error);
    }
}
