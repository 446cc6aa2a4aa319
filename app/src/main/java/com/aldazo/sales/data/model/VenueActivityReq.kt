/*
 * Forms the request body for a venue activity, bundling an optional note, an optional client UUID
 * and the photo entries.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class VenueActivityReq(
    val note: String? = null,
    @SerializedName("client_uuid") val clientUuid: String? = null,
    val photos: List<VenueActivityPhotoReq> = emptyList()
)
