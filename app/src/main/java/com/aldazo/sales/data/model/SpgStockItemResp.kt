/*
 * Gson-mapped stock line read from JSON. Every field has a default, so Kotlin generates a no-arg
 * constructor, and Gson keeps these defaults for keys absent from the payload.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class SpgStockItemResp(
    val id: String = "",
    @SerializedName("product_spg_id") val productSpgId: String = "",
    @SerializedName("product_name") val productName: String = "",
    val sku: String = "",
    val qty: Int = 0,
    @SerializedName("damaged_qty") val damagedQty: Int = 0
)
