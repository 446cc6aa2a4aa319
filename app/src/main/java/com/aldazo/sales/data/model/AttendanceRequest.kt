/*
 * Carries one attendance submission: photo, position with accuracy, a mock-location flag and an
 * optional client UUID.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Accuracy defaults to zero, the mock flag to false and the UUID to null unless the caller sets
 * them.
 */
data class AttendanceRequest(
    val type: String,
    val photo: String,
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val accuracy: Double = 0.0,
    @SerializedName("is_mock_location") val isMockLocation: Boolean = false,
    @SerializedName("client_uuid") val clientUuid: String? = null
)
