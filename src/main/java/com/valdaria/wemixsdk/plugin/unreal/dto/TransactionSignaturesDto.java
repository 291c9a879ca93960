/*
 * A list of transaction signing entries, each carrying its own memo.
 */
package com.valdaria.wemixsdk.plugin.unreal.dto;

import java.util.List;

public class TransactionSignaturesDto {
    public List<TransactionSignatureDto> transactionSignatures;
}
