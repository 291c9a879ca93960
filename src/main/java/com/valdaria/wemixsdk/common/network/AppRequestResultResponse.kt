/*
 * Gson model for a request's outcome; the status and result keys keep their JSON names.
 */
package com.valdaria.wemixsdk.common.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AppRequestResultResponse(
    @SerializedName("request_id") val requestId: String,
    val status: String,
    val result: String
)
