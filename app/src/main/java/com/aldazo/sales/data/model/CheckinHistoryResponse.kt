/*
 * Check-in history summary whose items list holds CheckinHistoryItem rows; fields missing from
 * JSON default to zero or empty.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class CheckinHistoryResponse(
    @SerializedName("total_checkins") val totalCheckins: Int = 0,
    @SerializedName("last_date") val lastDate: String = "",
    @SerializedName("rate_per_week") val ratePerWeek: Double = 0.0,
    val items: List<CheckinHistoryItem> = emptyList()
)
