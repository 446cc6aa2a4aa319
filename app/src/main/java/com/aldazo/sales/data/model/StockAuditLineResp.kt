/*
 * Holds one product line of a stock audit as Gson reads it; JSON keys missing from the payload
 * keep the empty defaults.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class StockAuditLineResp(
    val id: String = "",
    @SerializedName("product_id") val productId: String = "",
    @SerializedName("product_name") val productName: String = "",
    val sku: String = "",
    val qty: Int = 0,
    val note: String? = null,
)
