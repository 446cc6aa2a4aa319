package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** The refresh token to revoke on logout. */
data class LogoutRequest(
    @SerializedName("refresh_token") val refreshToken: String
)
