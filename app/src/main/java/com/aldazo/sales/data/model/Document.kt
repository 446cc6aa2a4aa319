package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Metadata của 1 file đã upload.
 */
data class Document(
    val id: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("user_name") val userName: String,
    val type: String,
    val title: String,
    @SerializedName("file_path") val filePath: String,
    @SerializedName("file_type") val fileType: String,
    @SerializedName("uploaded_by") val uploadedBy: String,
    @SerializedName("uploader_name") val uploaderName: String,
    @SerializedName("created_at") val createdAt: String,
)
