/*
 * Request body for registering an outlet. Gson writes the annotated fields under snake_case keys
 * and every other field under its property name.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Callers may omit city, branch, region, photoUrl, phase and day, which then default to empty
 * strings or zero.
 */
data class RegisterOutletReq(
    @SerializedName("store_name")
    val storeName: String,
    val channel: String,
    @SerializedName("store_type")
    val storeType: String,
    @SerializedName("owner_name")
    val ownerName: String,
    val phone: String,
    val address: String,
    val village: String,
    val district: String,
    val city: String = "",
    val province: String,
    val branch: String = "",
    val region: String = "",
    val latitude: Double,
    val longitude: Double,
    @SerializedName("photo_url")
    val photoUrl: String = "",
    val phase: String = "",
    val day: Int = 0,
)
