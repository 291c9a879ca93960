/*
 * Parses a JSON reply into SendMessage and hands its txId, data and error to native code through
 * nativeRecvMessage, substituting one shared fallback string for a null data or error.
 */
package com.valdaria.wemixsdk.plugin.unreal.communicator;

import com.google.gson.Gson;

import decoder.StringDecoder;

public class NativeSender {
    private static NativeSender instance = null;

    /**
     * Creates the instance on first use and returns that same one afterwards.
     */
    public static NativeSender getInstance() {
        if (instance == null) {
            instance = new NativeSender();
        }
        return instance;
    }

    public void sendMessage(String sendMessage) {
        System.out.println(StringDecoder.decode(31201) + sendMessage);
        Gson gson = new Gson();
        SendMessage message = gson.fromJson(sendMessage, SendMessage.class);

        String fallback = StringDecoder.decode(31202);

        String stringData = fallback;
        if (message.data != null) {
            stringData = message.data;
        }

        String stringError = fallback;
        if (message.error != null) {
            stringError = message.error;
        }

        nativeRecvMessage(message.txId, stringData, stringError);
    }

    public native void nativeRecvMessage(String txId, String data, String error);
}
