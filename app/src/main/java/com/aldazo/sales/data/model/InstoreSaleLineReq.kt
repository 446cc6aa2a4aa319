package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * One sale line: the JSON product_id, read into productId, plus an integer quantity qty.
 */
data class InstoreSaleLineReq(
    @SerializedName("product_id") val productId: String,
    val qty: Int,
)
