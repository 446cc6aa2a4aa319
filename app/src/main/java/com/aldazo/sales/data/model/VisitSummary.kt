/*
 * Holds one day's visit counts and rates, which Gson fills from JSON with the snake_case keys
 * named below.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Nothing here derives coverage or strike rate from the counts; each value is stored as received.
 */
data class VisitSummary(
    val date: String? = null,
    val planned: Int = 0,
    val completed: Int = 0,
    val missed: Int = 0,
    val pending: Int = 0,
    @SerializedName("coverage_pct") val coveragePct: Double = 0.0,
    @SerializedName("orders_count") val ordersCount: Int = 0,
    @SerializedName("strike_rate") val strikeRate: Double = 0.0
)
