package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Outlet-specific product price.
 */
data class OutletPriceDto(
    @SerializedName("product_id")
    val productId: String = "",
    @SerializedName("price")
    val price: Double = 0.0
)
