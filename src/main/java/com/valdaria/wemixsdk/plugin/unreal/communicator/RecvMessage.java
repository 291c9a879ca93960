/*
 * Gson target for incoming requests: transaction id, scheme selecting the call, and payload.
 */
package com.valdaria.wemixsdk.plugin.unreal.communicator;

public class RecvMessage {
    public String txId;
    public String scheme;
    public String data;
}
