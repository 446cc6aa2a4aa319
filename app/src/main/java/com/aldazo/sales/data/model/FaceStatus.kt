package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Face registration state: a registered flag plus the JSON photo_count, read into photoCount.
 */
data class FaceStatus(
    val registered: Boolean,
    @SerializedName("photo_count") val photoCount: Int,
)
