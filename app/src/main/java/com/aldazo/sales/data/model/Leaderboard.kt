/*
 * Wraps ranked entries for one from–to range and role, defaulting to sales.
 */
package com.aldazo.sales.data.model

data class Leaderboard(
    val from: String = "",
    val to: String = "",
    val role: String = "sales",
    val entries: List<LeaderboardEntry> = emptyList()
)
