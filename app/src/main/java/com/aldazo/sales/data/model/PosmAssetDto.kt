package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

// ═════════════════════════════════════════════════════════════════════
//  POSM (Point-Of-Sale Material)
// ═════════════════════════════════════════════════════════════════════
//
// Asset = master POSM. Field installed dan remaining adalah field dinamik.
data class PosmAssetDto(
    val id: String = "",
    val name: String = "",
    val category: String = "",
    @SerializedName("default_qty") val defaultQty: Int = 1,
    @SerializedName("total_qty") val totalQty: Int = 0,
    @SerializedName("photo_url") val photoUrl: String = "",
    // Dynamic
    val installed: Int = 0,
    val remaining: Int = 0,
    @SerializedName("sort_order") val sortOrder: Int = 0
)
