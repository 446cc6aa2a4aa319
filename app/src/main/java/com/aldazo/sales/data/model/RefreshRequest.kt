/*
 * Request body that sends the refresh token under the refresh_token key.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class RefreshRequest(
    @SerializedName("refresh_token") val refreshToken: String
)
