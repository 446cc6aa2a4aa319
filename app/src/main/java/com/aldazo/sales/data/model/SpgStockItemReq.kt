/*
 * Gson-mapped stock entry for one product, with a damaged quantity that defaults to zero when not
 * given.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class SpgStockItemReq(
    @SerializedName("product_spg_id") val productSpgId: String,
    val qty: Int,
    @SerializedName("damaged_qty") val damagedQty: Int = 0
)
