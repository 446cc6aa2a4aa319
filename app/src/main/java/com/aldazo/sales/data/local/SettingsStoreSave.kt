package com.aldazo.sales.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Writes a settings snapshot into [SettingsStore]'s preferences.
 *
 * Nullable optional fields mean "don't touch": a null value leaves the stored
 * value as it is. The mobile access and payment JSON are always written, as an
 * empty string when null. Finally the settings are marked as loaded.
 */
internal fun saveSettings(
    edit: MutablePreferences,
    workStart: String,
    workEnd: String,
    geofenceRadiusM: Int?,
    instoreTypeThresholdM: Int?,
    instoreFieldPricing: Boolean?,
    language: String?,
    attendanceFaceRequired: Boolean?,
    attendanceRequiredForVisit: Boolean?,
    spgStockClosingRequired: Boolean?,
    features: Set<String>?,
    mobileAccessJson: String?,
    paymentJson: String?,
) {
    // The work hours are always overwritten, unlike the nullable fields below.
    edit[SettingsStore.WORK_START] = workStart
    edit[SettingsStore.WORK_END] = workEnd
    // A null keeps the earlier value, so this function can never clear a stored optional setting.
    if (geofenceRadiusM != null) {
        edit[SettingsStore.GEOFENCE_RADIUS_M] = geofenceRadiusM
    }
    if (instoreTypeThresholdM != null) {
        edit[SettingsStore.INSTORE_TYPE_THRESHOLD_M] = instoreTypeThresholdM
    }
    if (instoreFieldPricing != null) {
        edit[SettingsStore.INSTORE_FIELD_PRICING] = instoreFieldPricing
    }
    if (language != null) {
        edit[SettingsStore.LANGUAGE] = language
    }
    if (attendanceFaceRequired != null) {
        edit[SettingsStore.ATTENDANCE_FACE_REQUIRED] = attendanceFaceRequired
    }
    if (attendanceRequiredForVisit != null) {
        edit[SettingsStore.ATTENDANCE_REQUIRED_FOR_VISIT] = attendanceRequiredForVisit
    }
    if (spgStockClosingRequired != null) {
        edit[SettingsStore.SPG_STOCK_CLOSING_REQUIRED] = spgStockClosingRequired
    }
    // A null set keeps the old features, while an empty set replaces them with none.
    if (features != null) {
        edit[SettingsStore.FEATURES] = features
    }
    // Unlike the optional fields above, a null payload here is stored as an
    // empty string rather than leaving the previous value.
    edit[SettingsStore.MOBILE_ACCESS] = mobileAccessJson ?: ""
    edit[SettingsStore.PAYMENT] = paymentJson ?: ""
    // Every save sets this flag and nothing here clears it, so it stays true once any snapshot is
    // written.
    edit[SettingsStore.SETTINGS_LOADED] = true
}
