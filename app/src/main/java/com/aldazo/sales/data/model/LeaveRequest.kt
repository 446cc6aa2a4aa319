package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** New leave request; clientUuid makes a replayed request idempotent. */
data class LeaveRequest(
    val type: String,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("end_date") val endDate: String,
    val reason: String,
    val attachment: String,
    @SerializedName("client_uuid") val clientUuid: String? = null,
)
