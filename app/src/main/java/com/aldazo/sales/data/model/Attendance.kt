/*
 * Holds one attendance record as Gson reads it from JSON, with snake_case keys mapped to Kotlin
 * property names through SerializedName.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Selfie, face match score, verify method and creation time are nullable, so code reading them
 * must handle null.
 */
data class Attendance(
    val id: String,
    @SerializedName("user_id") val userId: String,
    val type: String,
    val photo: String,
    val selfie: String? = null,
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val timestamp: String,
    @SerializedName("face_match_score") val faceMatchScore: Double? = null,
    @SerializedName("verify_method") val verifyMethod: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
