/*
 * One transaction hash to sign, with its memo for the wallet app.
 */
package com.valdaria.wemixsdk.plugin.unreal.dto;

public class TransactionSignatureDto {
    public String hash;
    public MemoDto memo;
}
