/*
 * Error holder whose code defaults to -1 and message to a decoded string.
 */
package com.valdaria.wemixsdk.connect.webview

import androidx.annotation.Keep

import strings.StringDecoder

@Keep
data class ResponseErrorDto(val code: Int = -1, val message: String = StringDecoder.decode(12131))
