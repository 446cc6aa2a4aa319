/*
 * Describes one catalog product parsed by Gson, with snake_case keys mapped to camelCase fields.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Price is a Double here, unlike the Int prices of the price check models; createdAt stays a raw
 * nullable string.
 */
data class ProductDto(
    val id: String = "",
    val sku: String = "",
    val name: String = "",
    val unit: String = "",
    val price: Double = 0.0,
    val category: String = "",
    @SerializedName("photo_url")  val photoUrl: String = "",
    @SerializedName("is_active")  val isActive: Boolean = true,
    @SerializedName("created_at") val createdAt: String? = null
)
