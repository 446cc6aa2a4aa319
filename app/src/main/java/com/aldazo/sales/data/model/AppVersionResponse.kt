package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** Respons versi aplikasi: build minimum, build/versi terbaru, dan tautan unduhan. */
data class AppVersionResponse(
    @SerializedName("min_build") val minBuild: Int = 0,
    @SerializedName("latest_build") val latestBuild: Int = 0,
    @SerializedName("latest_version") val latestVersion: String? = null,
    @SerializedName("download_url") val downloadUrl: String? = null,
    val force: Boolean = false
)
