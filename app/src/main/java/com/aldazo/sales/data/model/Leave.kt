package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** A leave request (cuti/izin/sakit) and its approval state. */
data class Leave(
    val id: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("user_name") val userName: String,
    val type: String,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("end_date") val endDate: String,
    val reason: String,
    val attachment: String,
    val status: String,
    @SerializedName("approved_by") val approvedBy: String?,
    @SerializedName("approver_name") val approverName: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
)
