/*
 * Response to the prepare step, giving a request id and an expires_in lifetime as an Int.
 */
package com.valdaria.wemixsdk.common.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PrepareAppRequestResponse(
    @SerializedName("request_id") val requestId: String,
    @SerializedName("expires_in") val expiresIn: Int
)
