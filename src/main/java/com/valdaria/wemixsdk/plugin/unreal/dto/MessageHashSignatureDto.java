/*
 * One hash to sign, with the memo shown beside it in the wallet app.
 */
package com.valdaria.wemixsdk.plugin.unreal.dto;

public class MessageHashSignatureDto {
    public String hash;
    public MemoDto memo;
}
