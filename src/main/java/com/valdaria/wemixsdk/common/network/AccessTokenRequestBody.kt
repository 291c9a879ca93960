/*
 * Token request body that Gson writes under the annotated JSON names; the code field keeps its own
 * name.
 */
package com.valdaria.wemixsdk.common.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import strings.StringDecoder

/**
 * When omitted, the secret and grant type are filled from StringDecoder each time one is built.
 */
@Keep
data class AccessTokenRequestBody(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("client_secret") val clientSecret: String = StringDecoder.decode(16407),
    @SerializedName("grant_type") val grantType: String = StringDecoder.decode(16408),
    val code: String
)
