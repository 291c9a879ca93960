/*
 * Body for renewing tokens, built like the code exchange body but with refresh_token in place of
 * code.
 */
package com.valdaria.wemixsdk.common.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import strings.StringDecoder

/**
 * When omitted, the secret and grant type come from StringDecoder.
 */
@Keep
data class RefreshAccessTokenRequestBody(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("client_secret") val clientSecret: String = StringDecoder.decode(6512),
    @SerializedName("grant_type") val grantType: String = StringDecoder.decode(6513),
    @SerializedName("refresh_token") val refreshToken: String
)
