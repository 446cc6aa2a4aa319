package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Represents an outlet (store) in the system.
 * Maps snake_case JSON from backend to camelCase Kotlin.
 */
data class OutletDto(
    val id: String = "",
    @SerializedName("store_code")
    val storeCode: String = "",
    @SerializedName("store_name")
    val storeName: String = "",
    val channel: String? = null,
    @SerializedName("store_type")
    val storeType: String? = null,
    @SerializedName("owner_name")
    val ownerName: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val village: String? = null,
    val district: String? = null,
    val province: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val status: String? = null,
    @SerializedName("sales_id")
    val salesId: String? = null
)
