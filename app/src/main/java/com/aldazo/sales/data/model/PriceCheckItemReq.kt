/*
 * One price-check entry: product id, actual price as an Int, and a photo URL that defaults to
 * empty.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class PriceCheckItemReq(
    @SerializedName("price_product_id") val priceProductId: String,
    @SerializedName("actual_price")     val actualPrice: Int,
    @SerializedName("photo_url")        val photoUrl: String = ""
)
