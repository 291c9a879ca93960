/*
 * Request body sent to prepare a request; the actionType property is written as JSON type.
 */
package com.valdaria.wemixsdk.common.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PrepareAppRequestRequestBody(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("type") val actionType: String
)
