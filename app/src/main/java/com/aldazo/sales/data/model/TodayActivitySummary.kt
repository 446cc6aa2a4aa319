/*
 * Groups overall completed and total counts with the activity and visit-row lists, defaulting to
 * zero and empty lists.
 */
package com.aldazo.sales.data.model

data class TodayActivitySummary(
    val completed: Int = 0,
    val total: Int = 0,
    val activities: List<TodayActivity> = emptyList(),
    val visits: List<TodayVisitRow> = emptyList(),
)
