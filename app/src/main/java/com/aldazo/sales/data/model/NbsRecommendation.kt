/*
 * Holds one scored outlet recommendation parsed by Gson, with snake_case JSON keys mapped to
 * camelCase properties through @SerializedName and other keys matched by name.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * The nullable day counts and trend percentage keep a missing value distinct from zero.
 */
data class NbsRecommendation(
    @SerializedName("outlet_id") val outletId: String = "",
    @SerializedName("store_code") val storeCode: String = "",
    @SerializedName("store_name") val storeName: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val score: Int = 0,
    val priority: String = "",
    val reasons: List<String> = emptyList(),
    @SerializedName("days_since_visit") val daysSinceVisit: Int? = null,
    @SerializedName("days_since_order") val daysSinceOrder: Int? = null,
    @SerializedName("total_value") val totalValue: Double = 0.0,
    @SerializedName("trend_pct") val trendPct: Int? = null,
    val untapped: Boolean = false
)
