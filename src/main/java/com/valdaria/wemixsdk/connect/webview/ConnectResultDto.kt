/*
 * Immutable holder of a wallet, address and chain id, kept whole by @Keep.
 */
package com.valdaria.wemixsdk.connect.webview

import androidx.annotation.Keep

@Keep
data class ConnectResultDto(
    val wallet: String,
    val address: String,
    val chainId: Int
)
