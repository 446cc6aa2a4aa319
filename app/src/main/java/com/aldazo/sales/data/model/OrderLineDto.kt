/*
 * Holds one order line item for Gson, mapping snake_case keys; absent keys keep the zero or empty
 * defaults.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class OrderLineDto(
    val id: String = "",
    @SerializedName("product_id") val productId: String = "",
    @SerializedName("product_name") val productName: String = "",
    val sku: String = "",
    val qty: Int = 0,
    @SerializedName("unit_price") val unitPrice: Double = 0.0,
    val subtotal: Double = 0.0
)
