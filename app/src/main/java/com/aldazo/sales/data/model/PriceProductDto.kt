/*
 * Describes one product on the price check list, as parsed by Gson from snake_case JSON keys.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only ownProductId is nullable and defaults to null when absent; isActive defaults to true.
 */
data class PriceProductDto(
    val id: String = "",
    val name: String = "",
    val category: String = "",
    @SerializedName("is_competitor")     val isCompetitor: Boolean = false,
    @SerializedName("own_product_id")    val ownProductId: String? = null,
    @SerializedName("compliance_price")  val compliancePrice: Int = 0,
    @SerializedName("sort_order")        val sortOrder: Int = 0,
    @SerializedName("is_active")         val isActive: Boolean = true
)
