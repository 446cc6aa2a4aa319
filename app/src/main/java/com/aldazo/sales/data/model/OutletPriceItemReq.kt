package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Item for setting outlet price.
 */
data class OutletPriceItemReq(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("price")
    val price: Double
)
