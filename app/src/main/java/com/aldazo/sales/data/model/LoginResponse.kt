package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** Session issued by auth/login. */
data class LoginResponse(
    val token: String = "",
    @SerializedName("refresh_token") val refreshToken: String = "",
    val user: User = User(),
    @SerializedName("tenant_slug") val tenantSlug: String = "",
    @SerializedName("tenant_plan") val tenantPlan: String = "",
)
