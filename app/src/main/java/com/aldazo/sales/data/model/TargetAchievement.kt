package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** Targets, actual results and commission of one sales person for a period. */
data class TargetAchievement(
    @SerializedName("sales_id") val salesId: String = "",
    @SerializedName("sales_name") val salesName: String = "",
    val period: String = "",
    @SerializedName("period_from") val periodFrom: String = "",
    @SerializedName("period_to") val periodTo: String = "",

    @SerializedName("target_visits") val targetVisits: Int = 0,
    @SerializedName("target_orders") val targetOrders: Int = 0,
    @SerializedName("target_value") val targetValue: Double = 0.0,
    @SerializedName("commission_rate") val commissionRate: Double = 0.0,

    @SerializedName("actual_visits") val actualVisits: Int = 0,
    @SerializedName("actual_orders") val actualOrders: Int = 0,
    @SerializedName("actual_value") val actualValue: Double = 0.0,

    @SerializedName("visit_pct") val visitPct: Double = 0.0,
    @SerializedName("order_pct") val orderPct: Double = 0.0,
    @SerializedName("value_pct") val valuePct: Double = 0.0,
    val commission: Double = 0.0
)
