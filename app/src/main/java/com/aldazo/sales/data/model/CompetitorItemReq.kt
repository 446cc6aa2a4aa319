package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** Satu aktivitas kompetitor */
data class CompetitorItemReq(
    @SerializedName("activity_type") val activityType: String,
    @SerializedName("photo_url") val photoUrl: String? = null,
    val detail: String? = null
)
