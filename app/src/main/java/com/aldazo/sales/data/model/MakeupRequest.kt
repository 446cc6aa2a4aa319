/*
 * Models a makeup request: who asked, which date was missed, why, and its per-outlet items, with
 * Gson binding the snake_case keys.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-arg constructor, which Gson can use.
 */
data class MakeupRequest(
    val id: String = "",
    @SerializedName("sales_id") val salesId: String = "",
    @SerializedName("sales_name") val salesName: String = "",
    @SerializedName("missed_date") val missedDate: String = "",
    val reason: String = "",
    val note: String? = null,
    val source: String = "manual",
    val status: String = "pending",
    @SerializedName("approved_at") val approvedAt: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    val items: List<MakeupItem> = emptyList()
)
