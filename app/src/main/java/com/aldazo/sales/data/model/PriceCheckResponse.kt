/*
 * Holds one price check result parsed by Gson, with snake_case keys mapped to fields by
 * @SerializedName.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * The compliant flag is taken as received, not computed here from the two prices.
 */
data class PriceCheckResponse(
    val id: String = "",
    @SerializedName("price_product_id") val priceProductId: String = "",
    @SerializedName("compliance_price") val compliancePrice: Int = 0,
    @SerializedName("actual_price")     val actualPrice: Int = 0,
    val compliant: Boolean = false,
    @SerializedName("photo_url")        val photoUrl: String = ""
)
