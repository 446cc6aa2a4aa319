/*
 * Request body for one POSM photo URL, with an optional, nullable sortOrder.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class PosmPhotoReq(
    @SerializedName("photo_url") val photoUrl: String,
    @SerializedName("sort_order") val sortOrder: Int? = null,
)
