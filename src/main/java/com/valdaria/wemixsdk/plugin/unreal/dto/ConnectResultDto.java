/*
 * Plain fields for a wallet connection result: address, chain id and wallet.
 */
package com.valdaria.wemixsdk.plugin.unreal.dto;

public class ConnectResultDto {
    public String address;
    public int chainId;
    public String wallet;
}
