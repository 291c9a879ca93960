/*
 * A signing result: the signature, with the raw data and raw transaction text.
 */
package com.valdaria.wemixsdk.plugin.unreal.dto;

public class SignResultDto {
    public String signature;
    public String rawData;
    public String rawTx;
}
