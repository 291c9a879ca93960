/*
 * Single-field holder for a message string, kept from shrinking by @Keep.
 */
package com.valdaria.wemixsdk.connect.webview

import androidx.annotation.Keep

@Keep
data class SignMessageDto(val message: String)
