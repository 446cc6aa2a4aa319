package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to face registration: a message plus the JSON total_photos count, read into totalPhotos.
 */
data class FaceRegisterResponse(
    val message: String,
    @SerializedName("total_photos") val totalPhotos: Int,
)
