package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Satu baris audit stok: produk, qty, dan catatan opsional.
 */
data class StockAuditLineReq(
    @SerializedName("product_id") val productId: String,
    val qty: Int,
    val note: String? = null
)
