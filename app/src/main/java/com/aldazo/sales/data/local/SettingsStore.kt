/*
 * Keeps per-tenant settings in one Preferences DataStore file and exposes each setting as its own
 * Flow. Every read flow starts from the same data stream, swaps an IOException for empty
 * preferences, then maps one key to its stored value or a companion default. Writes go through
 * edit transactions. save merges a batch of optional values and marks the settings as loaded,
 * while setLanguage, addPricedVisit and clear each touch a narrower slice. The companion's key
 * names are what readers and writers share, so changing a key string leaves values already on disk
 * unread.
 */
package com.aldazo.sales.data.local

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** DataStore untuk pengaturan tenant. */
private val Context.tenantSettingsDataStore by preferencesDataStore(name = "tenant_settings")

/**
 * Per-tenant settings (work hours, attendance gates, feature flags). Work hours fall
 * back to 08:00–17:00 when nothing is stored; read errors (IOException) fall back to
 * the defaults below.
 */
@Singleton
class SettingsStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    // Raw stream with no catch, so an IOException reaches whoever collects it instead of turning
    // into defaults; module code can read the internal keys from it directly.
    internal val data: Flow<Preferences> get() = context.tenantSettingsDataStore.data

    // The catch sits before map, so only upstream read failures are handled; any other exception
    // is rethrown to the collector. Each field falls back on its own: a stored work_start of
    // "07:30" with no work_end yields WorkHours("07:30", "17:00").
    val workHours: Flow<WorkHours> = context.tenantSettingsDataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { p ->
            WorkHours(
                workStart = p[WORK_START] ?: DEFAULT_WORK_START,
                workEnd = p[WORK_END] ?: DEFAULT_WORK_END,
            )
        }

    // Yields 100 until a radius has been saved, because the key is absent and the companion
    // default is used.
    val defaultGeofenceRadiusM: Flow<Int> = context.tenantSettingsDataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { p -> p[GEOFENCE_RADIUS_M] ?: DEFAULT_GEOFENCE_RADIUS_M }

    // The property's generated getter already has the JVM signature getDefaultGeofenceRadiusM(),
    // so this function needs another JVM name to avoid a clash; both return the same Flow
    // instance.
    @JvmName("defaultGeofenceRadiusMFlow")
    fun getDefaultGeofenceRadiusM(): Flow<Int> = defaultGeofenceRadiusM

    // Same read pattern as the radius, with 20 when nothing is stored.
    val instoreTypeThresholdM: Flow<Int> = context.tenantSettingsDataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { p -> p[INSTORE_TYPE_THRESHOLD_M] ?: DEFAULT_INSTORE_TYPE_THRESHOLD_M }

    val instoreFieldPricing: Flow<Boolean> = context.tenantSettingsDataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { p -> p[INSTORE_FIELD_PRICING] ?: DEFAULT_INSTORE_FIELD_PRICING }

    val attendanceFaceRequired: Flow<Boolean> = context.tenantSettingsDataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { p -> p[ATTENDANCE_FACE_REQUIRED] ?: DEFAULT_ATTENDANCE_FACE_REQUIRED }

    val attendanceRequiredForVisit: Flow<Boolean> = context.tenantSettingsDataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { p -> p[ATTENDANCE_REQUIRED_FOR_VISIT] ?: DEFAULT_ATTENDANCE_REQUIRED_FOR_VISIT }

    val spgStockClosingRequired: Flow<Boolean> = context.tenantSettingsDataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { p -> p[SPG_STOCK_CLOSING_REQUIRED] ?: false } // default OFF

    /** True once settings have been saved at least once. */
    val settingsLoaded: Flow<Boolean> = context.tenantSettingsDataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { p -> p[SETTINGS_LOADED] ?: false }

    /** The feature toggles turned on for this tenant. */
    val features: Flow<Set<String>> = context.tenantSettingsDataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { p -> p[FEATURES] ?: emptySet() }

    /** Visits for which the in-store field-pricing gate has already been satisfied. */
    val pricedVisits: Flow<Set<String>> = context.tenantSettingsDataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { p -> p[PRICED_VISITS] ?: emptySet() }

    /** Stored mobile-access config JSON. */
    val mobileAccessJson: Flow<String?> = context.tenantSettingsDataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { p -> p[MOBILE_ACCESS] }

    /** Stored payment config JSON. */
    val paymentJson: Flow<String?> = context.tenantSettingsDataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { p -> p[PAYMENT] }

    /** Language in use: the tenant default until the user picks one. */
    val language: Flow<String?> = context.tenantSettingsDataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { p -> p[LANGUAGE] }

    // Writes the same key that save writes, so a later save with a non-null language replaces the
    // user's pick.
    suspend fun setLanguage(language: String) {
        context.tenantSettingsDataStore.edit { it[LANGUAGE] = language }
    }

    // Every parameter is optional and only non-null ones are written, so callers can push a
    // partial update without reading the current values first.
    suspend fun save(
        workStart: String?,
        workEnd: String?,
        geofenceRadiusM: Int?,
        instoreTypeThresholdM: Int?,
        instoreFieldPricing: Boolean?,
        language: String?,
        attendanceFaceRequired: Boolean?,
        /**
         * NULL = leave the stored value untouched; a value overwrites it (false is a
         * real "off").
         */
        attendanceRequiredForVisit: Boolean?,
        spgStockClosingRequired: Boolean?,
        features: Set<String>?,
        mobileAccessJson: String?,
        paymentJson: String?,
    ) {
        // All writes below land in one edit transaction, so collectors see either none of them or
        // all of them together.
        context.tenantSettingsDataStore.edit { p ->
            if (workStart != null) p[WORK_START] = workStart
            // Start and end are written independently, so saving only workEnd keeps the earlier
            // stored start.
            if (workEnd != null) p[WORK_END] = workEnd
            if (geofenceRadiusM != null) p[GEOFENCE_RADIUS_M] = geofenceRadiusM
            if (instoreTypeThresholdM != null) p[INSTORE_TYPE_THRESHOLD_M] = instoreTypeThresholdM
            if (instoreFieldPricing != null) p[INSTORE_FIELD_PRICING] = instoreFieldPricing
            if (language != null) p[LANGUAGE] = language
            if (attendanceFaceRequired != null) p[ATTENDANCE_FACE_REQUIRED] = attendanceFaceRequired
            if (attendanceRequiredForVisit != null) {
                p[ATTENDANCE_REQUIRED_FOR_VISIT] = attendanceRequiredForVisit
            }
            if (spgStockClosingRequired != null) p[SPG_STOCK_CLOSING_REQUIRED] = spgStockClosingRequired
            // Only overwrite the toggle set when one was passed, so a missing set
            // does not wipe what's already stored.
            if (features != null) p[FEATURES] = features
            // Same absent-vs-present rule for the config blobs.
            if (mobileAccessJson != null) p[MOBILE_ACCESS] = mobileAccessJson
            if (paymentJson != null) p[PAYMENT] = paymentJson
            // Set on every call, even when every argument is null, so any save flips
            // settingsLoaded to true.
            p[SETTINGS_LOADED] = true
        }
    }

    /** Remember that [visitId] has already been in-store-priced. */
    suspend fun addPricedVisit(visitId: String) {
        // Read-modify-write inside edit, so concurrent calls are serialized and no id is lost.
        // Adding an id already present leaves the set unchanged: {"v1"} plus "v1" stays {"v1"}.
        context.tenantSettingsDataStore.edit { p ->
            p[PRICED_VISITS] = (p[PRICED_VISITS] ?: emptySet()) + visitId
        }
    }

    /** Drop all stored settings. */
    suspend fun clear() {
        // Also removes SETTINGS_LOADED and PRICED_VISITS, so settingsLoaded emits false again and
        // every priced visit is forgotten.
        context.tenantSettingsDataStore.edit { it.clear() }
    }

    companion object {
        /**
         * Public defaults that the read flows return when a key is absent or a read fails;
         * changing one changes what every tenant without a stored value sees.
         */
        const val DEFAULT_GEOFENCE_RADIUS_M = 100
        const val DEFAULT_INSTORE_TYPE_THRESHOLD_M = 20
        const val DEFAULT_INSTORE_FIELD_PRICING = false
        const val DEFAULT_ATTENDANCE_FACE_REQUIRED = false
        const val DEFAULT_ATTENDANCE_REQUIRED_FOR_VISIT = false

        /**
         * Strings in HH:mm form, handed to WorkHours unparsed, just like stored values.
         */
        const val DEFAULT_WORK_START = "08:00"
        const val DEFAULT_WORK_END = "17:00"

        /**
         * Internal so module code reading data can look these keys up; the string names are the
         * on-disk identity of each value.
         */
        internal val WORK_START = stringPreferencesKey("work_start")
        internal val WORK_END = stringPreferencesKey("work_end")
        internal val GEOFENCE_RADIUS_M = intPreferencesKey("default_geofence_radius_m")
        internal val INSTORE_TYPE_THRESHOLD_M = intPreferencesKey("instore_type_threshold_m")
        internal val INSTORE_FIELD_PRICING = booleanPreferencesKey("instore_field_pricing")
        internal val LANGUAGE = stringPreferencesKey("default_language")
        internal val ATTENDANCE_FACE_REQUIRED = booleanPreferencesKey("attendance_face_required")
        internal val ATTENDANCE_REQUIRED_FOR_VISIT = booleanPreferencesKey("attendance_required_for_visit")
        internal val SPG_STOCK_CLOSING_REQUIRED = booleanPreferencesKey("spg_stock_closing_required")
        internal val SETTINGS_LOADED = booleanPreferencesKey("settings_loaded")
        internal val FEATURES = stringSetPreferencesKey("features")
        /**
         * Private, so only addPricedVisit, pricedVisits and clear can change or read this set.
         */
        private val PRICED_VISITS = stringSetPreferencesKey("priced_visits")
        internal val MOBILE_ACCESS = stringPreferencesKey("mobile_access")
        internal val PAYMENT = stringPreferencesKey("payment")
        internal val ATTENDANCE_REQUIRED_CLOCK_OUT_FLAG = booleanPreferencesKey("attendance_required_clock_out")
        internal val ATTENDANCE_ENABLED_LEGACY = booleanPreferencesKey("attendance_enabled")
    }
}
