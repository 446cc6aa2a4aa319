/*
 * One ranked leaderboard row; snake_case keys such as strike_rate map to properties via
 * @SerializedName.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Absent JSON fields keep zero counts or an empty badge list.
 */
data class LeaderboardEntry(
    val rank: Int = 0,
    @SerializedName("sales_id") val salesId: String = "",
    @SerializedName("sales_name") val salesName: String = "",
    val completed: Long = 0,
    val orders: Long = 0,
    @SerializedName("strike_rate") val strikeRate: Double = 0.0,
    val leads: Long = 0,
    @SerializedName("spg_units") val spgUnits: Long = 0,
    val score: Double = 0.0,
    val badges: List<String> = emptyList()
)
