package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** One of today's visits in the activity summary, with its figures as chips. */
data class TodayVisitRow(
    @SerializedName("visit_id") val visitId: String = "",
    @SerializedName("store_name") val storeName: String = "",
    val status: String = "",
    val chips: List<TodayVisitChip> = emptyList(),
)
