package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Representasi hasil simpan stock audit (satu event).
 */
data class SpgStockResponse(
    val id: String = "",
    @SerializedName("visit_id") val visitId: String = "",
    @SerializedName("sales_id") val salesId: String = "",
    val phase: String = "",
    val note: String? = null,
    @SerializedName("overall_photo_url") val overallPhotoUrl: String? = null,
    val items: List<SpgStockItemResp> = emptyList(),
    @SerializedName("created_at") val createdAt: String? = null
)
