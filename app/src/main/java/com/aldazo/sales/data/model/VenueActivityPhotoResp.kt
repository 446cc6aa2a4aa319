/*
 * Holds one photo as the server returns it; because every field has a default, missing JSON keys
 * keep those defaults.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class VenueActivityPhotoResp(
    val id: String = "",
    @SerializedName("photo_url") val photoUrl: String = "",
    @SerializedName("sort_order") val sortOrder: Int = 0,
    val caption: String? = null
)
