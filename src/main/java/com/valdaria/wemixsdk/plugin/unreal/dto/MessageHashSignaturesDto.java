/*
 * A list of hash signing entries, each carrying its own memo.
 */
package com.valdaria.wemixsdk.plugin.unreal.dto;

import java.util.List;

public class MessageHashSignaturesDto {
    public List<MessageHashSignatureDto> messageHashSignatures;
}
