/*
 * User details read by Gson; the userid key maps to userId, and address keeps its name.
 */
package com.valdaria.wemixsdk.common.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UserInfoResponse(
    @SerializedName("userid") val userId: String,
    val address: String
)
