/*
 * Reply to a token refresh, parsed by Gson.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so callers must check which values came back.
 */
data class RefreshResponse(
    val token: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    val user: User? = null,
    @SerializedName("tenant_id") val tenantId: String? = null,
    @SerializedName("tenant_slug") val tenantSlug: String? = null,
    @SerializedName("tenant_plan") val tenantPlan: String? = null
)
