/*
 * Immutable holder of the sig and raw strings, kept intact by @Keep.
 */
package com.valdaria.wemixsdk.connect.webview

import androidx.annotation.Keep

@Keep
data class SignResultDto(
    val sig: String,
    val raw: String
)
