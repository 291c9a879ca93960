/*
 * A list of message signing entries, each carrying its own memo.
 */
package com.valdaria.wemixsdk.plugin.unreal.dto;

import java.util.List;

public class MessageSignaturesDto {
    public List<MessageSignatureDto> messageSignatures;
}
