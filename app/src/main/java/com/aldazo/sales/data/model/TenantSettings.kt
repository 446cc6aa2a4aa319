/*
 * Holds per-tenant settings read from JSON by Gson, with each snake_case key mapped to a camelCase
 * property through @SerializedName. Each property is nullable and defaults to null, so a key that
 * is missing or null in the payload gives null instead of an error. Nested features and payment
 * objects, and mobileAccess as a map of string keys to string lists, come in through the same
 * parse.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Null here means "not provided", and this class applies no other fallback. The start and end
 * times stay raw strings and are not parsed into times.
 */
data class TenantSettings(
    @SerializedName("work_start") val workStart: String? = null,
    @SerializedName("work_end") val workEnd: String? = null,
    @SerializedName("default_geofence_radius_m") val defaultGeofenceRadiusM: Int? = null,
    @SerializedName("instore_type_threshold_m") val instoreTypeThresholdM: Int? = null,
    @SerializedName("instore_field_pricing") val instoreFieldPricing: Boolean? = null,
    @SerializedName("default_language") val defaultLanguage: String? = null,
    @SerializedName("attendance_face_required") val attendanceFaceRequired: Boolean? = null,
    @SerializedName("attendance_required_for_visit") val attendanceRequiredForVisit: Boolean? = null,
    @SerializedName("spg_stock_closing_required") val spgStockClosingRequired: Boolean? = null,
    @SerializedName("features") val features: TenantFeaturesDto? = null,
    @SerializedName("mobile_access") val mobileAccess: Map<String, List<String>>? = null,
    @SerializedName("payment") val payment: PaymentConfigDto? = null,
)
