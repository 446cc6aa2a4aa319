/*
 * Single order line pairing a product_id with an integer quantity.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class CreateOrderLineRequest(
    @SerializedName("product_id") val productId: String,
    val qty: Int,
)
