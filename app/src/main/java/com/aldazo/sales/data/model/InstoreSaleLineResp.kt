package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** One product line of a stored in-store sale. */
data class InstoreSaleLineResp(
    @SerializedName("product_id") val productId: String = "",
    @SerializedName("product_name") val productName: String = "",
    val qty: Int = 0,
    val subtotal: Double = 0.0,
)
