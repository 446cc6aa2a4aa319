/*
 * Gson request body for a POSM submission: item entries plus before and after photo lists.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, and the photo fields use snake_case JSON keys.
 */
data class PosmReq(
    val items: List<PosmItemReq> = emptyList(),
    @SerializedName("before_photos")     val beforePhotos: List<PosmPhotoReq> = emptyList(),
    @SerializedName("after_photos")      val afterPhotos: List<PosmPhotoReq> = emptyList(),
    @SerializedName("overall_photo_url") val overallPhotoUrl: String? = null
)
