/*
 * Holds one sales visit as read through Gson, which maps the snake_case JSON keys in the
 * @SerializedName annotations onto camelCase properties; the visited outlet appears both as the
 * plain outletId and as a nested VisitOutlet.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a Visit can be built with no arguments: status starts as
 * "pending", isPlanned as true, and the check-in, check-out, reason, photo and notes fields stay
 * null until set.
 */
data class Visit(
    val id: String = "",
    @SerializedName("plan_line_id")
    val planLineId: String? = null,
    @SerializedName("outlet_id")
    val outletId: String = "",
    val outlet: VisitOutlet? = null,
    @SerializedName("sales_id")
    val salesId: String = "",
    @SerializedName("visit_date")
    val visitDate: String? = null,
    val status: String = "pending",
    @SerializedName("is_planned")
    val isPlanned: Boolean = true,
    @SerializedName("is_makeup")
    val isMakeup: Boolean = false,
    @SerializedName("check_in_at")
    val checkInAt: String? = null,
    @SerializedName("check_out_at")
    val checkOutAt: String? = null,
    @SerializedName("duration_seconds")
    val durationSeconds: Int = 0,
    @SerializedName("distance_meters")
    val distanceMeters: Double = 0.0,
    @SerializedName("in_geofence")
    val inGeofence: Boolean = false,
    @SerializedName("is_mock_location")
    val isMockLocation: Boolean = false,
    @SerializedName("out_of_geofence_reason")
    val outOfGeofenceReason: String? = null,
    @SerializedName("missed_reason")
    val missedReason: String? = null,
    @SerializedName("photo_url")
    val photoUrl: String? = null,
    val notes: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
)
