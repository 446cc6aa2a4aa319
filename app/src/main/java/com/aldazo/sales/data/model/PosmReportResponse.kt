package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

// ── POSM Full Report ───────────────────────────────────────────────────────

data class PosmReportResponse(
    val id: String = "",
    @SerializedName("visit_id")    val visitId: String = "",
    @SerializedName("outlet_id")   val outletId: String = "",
    @SerializedName("outlet_name") val outletName: String = "",
    @SerializedName("sales_id")    val salesId: String = "",
    @SerializedName("sales_name")  val salesName: String = "",
    @SerializedName("petugas_name") val petugasName: String = "",
    @SerializedName("tl_name")     val tlName: String = "",
    @SerializedName("duration_seconds") val durationSeconds: Int = 0,
    val latitude: Double? = null,
    val longitude: Double? = null,
    @SerializedName("before_photos")      val beforePhotos: List<String> = emptyList(),
    @SerializedName("after_photos")       val afterPhotos: List<String> = emptyList(),
    @SerializedName("overall_photo_url")  val overallPhotoUrl: String? = null,
    val items: List<PosmItemResp> = emptyList(),
    @SerializedName("created_at")  val createdAt: String? = null
)
