/*
 * Describes the outlet nested inside a Visit, with its coordinates and geofence radius in metres.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key class is a Kotlin keyword, so it maps to classLevel; geofenceRadiusM defaults to
 * 100.
 */
data class VisitOutlet(
    val id: String = "",
    @SerializedName("store_code")
    val storeCode: String = "",
    @SerializedName("store_name")
    val storeName: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String? = null,
    val city: String? = null,
    @SerializedName("owner_name")
    val ownerName: String? = null,
    val channel: String? = null,
    @SerializedName("class")
    val classLevel: String? = null,
    @SerializedName("geofence_radius_m")
    val geofenceRadiusM: Int = 100,
)
