package com.aldazo.sales.data.model

/** Where an uploaded file is stored. */
data class UploadResp(
    val url: String = "",
)
