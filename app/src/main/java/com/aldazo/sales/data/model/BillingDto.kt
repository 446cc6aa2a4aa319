/*
 * Carries a billing summary parsed from JSON, mapping snake_case keys onto camelCase properties.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable: a missing key keeps its default of zero, false or null, but an
 * explicit JSON null still produces null.
 */
data class BillingDto(
    val plan: String? = null,
    @SerializedName("billing_cycle")  val billingCycle: String? = null,
    @SerializedName("max_users")      val maxUsers: Int? = 0,
    @SerializedName("user_count")     val userCount: Int? = 0,
    @SerializedName("price_per_user") val pricePerUser: Int? = 0,
    @SerializedName("estimated_cost") val estimatedCost: Int? = 0,
    @SerializedName("is_active")      val isActive: Boolean? = false,
    @SerializedName("start_date")     val startDate: String? = null,
    @SerializedName("expires_at")     val expiresAt: String? = null,
    @SerializedName("days_remaining") val daysRemaining: Int? = 0
)
