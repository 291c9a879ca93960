/*
 * Builds a reply carrying a transaction id, a data string and an error string. When an SdkError is
 * given, its code and message are joined between decoded separators into one error string and
 * logged; otherwise error stays null.
 */
package com.valdaria.wemixsdk.plugin.unreal.communicator;

import sdk.wallet.SdkError;

import decoder.StringDecoder;

public class SendMessage {
    public String txId;
    public String data;
    public String error;

    public SendMessage(String txId, String data, SdkError error) {
        this.txId = txId;
        this.data = data;

        if (error != null) {
            this.error = StringDecoder.decode(18839)
                    + error.getCode()
                    + StringDecoder.decode(18840)
                    + error.getMessage()
                    + StringDecoder.decode(18841);
            System.out.println(StringDecoder.decode(18842) + this.error);
        }
    }
}
