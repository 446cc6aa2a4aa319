/*
 * Carries one outlet from a proximity lookup, with its coordinates, optional address and distance
 * in metres, mapped from snake_case keys.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class NearbyOutletDto(
    val id: String = "",
    @SerializedName("store_code") val storeCode: String = "",
    @SerializedName("store_name") val storeName: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String? = null,
    @SerializedName("distance_m") val distanceM: Double = 0.0,
    @SerializedName("visit_status") val visitStatus: String = "pending",
)
