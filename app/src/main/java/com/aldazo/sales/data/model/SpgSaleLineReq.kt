package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** One product line of an SPG sales report, sent and read back. */
data class SpgSaleLineReq(
    @SerializedName("product_id") val productId: String = "",
    val qty: Int = 0,
)
