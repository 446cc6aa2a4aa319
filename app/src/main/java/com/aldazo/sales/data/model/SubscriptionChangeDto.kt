/*
 * Holds one subscription change record read from JSON, pairing the old and new plan, user limit
 * and per-user price with who made the change and when.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can build it through a no-argument constructor; absent
 * count and price keys then read as 0 while absent text fields stay null.
 */
data class SubscriptionChangeDto(
    val id:                String? = null,
    @SerializedName("change_type")      val changeType:       String? = null,
    @SerializedName("changed_by_name")  val changedByName:    String? = null,
    @SerializedName("old_plan")         val oldPlan:          String? = null,
    @SerializedName("new_plan")         val newPlan:          String? = null,
    @SerializedName("old_max_users")    val oldMaxUsers:      Int?    = 0,
    @SerializedName("new_max_users")    val newMaxUsers:      Int?    = 0,
    @SerializedName("old_price_per_user") val oldPricePerUser: Int? = 0,
    @SerializedName("new_price_per_user") val newPricePerUser: Int? = 0,
    val note:              String? = null,
    @SerializedName("created_at")       val createdAt:        String? = null
)
