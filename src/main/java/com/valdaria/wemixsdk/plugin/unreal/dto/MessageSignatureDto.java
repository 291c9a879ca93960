/*
 * Messages signed under one shared memo shown in the wallet app.
 */
package com.valdaria.wemixsdk.plugin.unreal.dto;

import java.util.List;

public class MessageSignatureDto {
    public List<String> messages;
    public MemoDto memo;
}
