package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** Request body untuk check-in kunjungan. */
data class CheckInVisitRequest(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Double,
    @SerializedName("is_mock_location") val isMockLocation: Boolean,
    @SerializedName("out_of_geofence_reason") val outOfGeofenceReason: String? = null,
    val notes: String? = null
)
