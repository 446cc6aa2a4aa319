/*
 * Describes one photo in a venue activity request; only the URL is required, while sort order and
 * caption may stay null.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class VenueActivityPhotoReq(
    @SerializedName("photo_url") val photoUrl: String,
    @SerializedName("sort_order") val sortOrder: Int? = null,
    val caption: String? = null
)
