package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Body request stock audit SPG.
 * `note`, `overall_photo_url` & `client_uuid` opsional; `items` default kosong.
 */
data class SpgStockReq(
    val phase: String,
    val note: String? = null,
    @SerializedName("overall_photo_url") val overallPhotoUrl: String? = null,
    @SerializedName("client_uuid") val clientUuid: String? = null,
    val items: List<SpgStockItemReq> = emptyList()
)
