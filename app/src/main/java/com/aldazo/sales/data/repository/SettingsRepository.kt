/*
 * Exposes cached settings as flows taken straight from the local store, and parses the two
 * JSON-stored values (mobile access map and payment config) on each emission. `refresh` fetches
 * settings from the backend and turns the feature flags into string keys. It serializes the nested
 * objects back to JSON and writes everything in one `save` call. If the fetch fails, the cache
 * stays as it was, so observers only see new values after a successful refresh.
 */
package com.aldazo.sales.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.local.SettingsStore
import com.aldazo.sales.data.local.WorkHours
import com.aldazo.sales.data.model.PaymentConfigDto
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class SettingsRepository @Inject constructor(
    private val apiService: ApiService,
    private val settingsStore: SettingsStore,
) {
    /**
     * These flows pass the store's flows through unchanged, so their defaults and emission timing
     * are whatever the store defines.
     */
    val workHours: Flow<WorkHours> = settingsStore.workHours
    val defaultGeofenceRadiusM: Flow<Int> = settingsStore.defaultGeofenceRadiusM
    val instoreTypeThresholdM: Flow<Int> = settingsStore.instoreTypeThresholdM
    val instoreFieldPricing: Flow<Boolean> = settingsStore.instoreFieldPricing
    val attendanceFaceRequired: Flow<Boolean> = settingsStore.attendanceFaceRequired
    val attendanceRequiredForVisit: Flow<Boolean> = settingsStore.attendanceRequiredForVisit
    val spgStockClosingRequired: Flow<Boolean> = settingsStore.spgStockClosingRequired
    val settingsLoaded: Flow<Boolean> = settingsStore.settingsLoaded
    val features: Flow<Set<String>> = settingsStore.features
    val pricedVisits: Flow<Set<String>> = settingsStore.pricedVisits

    /** Peta akses fitur dari JSON tersimpan; kosong bila tidak ada atau tidak valid. */
    val mobileAccess: Flow<Map<String, List<String>>> = settingsStore.mobileAccessJson.map { json ->
        if (json.isNullOrBlank()) emptyMap() else runCatching {
            // `fromJson` returns null for the JSON literal null, hence the fallback; malformed
            // JSON throws and `runCatching` turns it into an empty map.
            gson.fromJson<Map<String, List<String>>>(json, MOBILE_ACCESS_TYPE) ?: emptyMap()
        }.getOrDefault(emptyMap())
    }

    /** Konfigurasi pembayaran dari JSON tersimpan; default bila tidak ada atau tidak valid. */
    val payment: Flow<PaymentConfigDto> = settingsStore.paymentJson.map { json ->
        if (json.isNullOrBlank()) PaymentConfigDto() else runCatching {
            // Same fallback pattern as the access map: null or unparsable JSON yields a
            // default-constructed `PaymentConfigDto`.
            gson.fromJson(json, PaymentConfigDto::class.java) ?: PaymentConfigDto()
        }.getOrDefault(PaymentConfigDto())
    }

    /**
     * Only updates the local store; no backend call is made here.
     */
    suspend fun addPricedVisit(visitId: String) {
        settingsStore.addPricedVisit(visitId)
    }

    /** Ambil pengaturan dari backend & simpan ke cache lokal. Gagal → cache dipertahankan. */
    suspend fun refresh() {
        // Any exception from the request or from `save` is captured and discarded, so `refresh`
        // returns normally and callers keep the cached values.
        runCatching {
            apiService.getSettings().toResult("Gagal memuat pengaturan")
                .onSuccess { dto ->
                    val s = dto.settings ?: return@onSuccess
                    // Missing work hours default to 08:00–17:00, and the other nullable fields are
                    // passed as received. A missing access or payment object is stored as "",
                    // which the readers above map back to an empty map or a default config.
                    settingsStore.save(
                        workStart = s.workStart ?: "08:00",
                        workEnd = s.workEnd ?: "17:00",
                        geofenceRadiusM = s.defaultGeofenceRadiusM,
                        instoreTypeThresholdM = s.instoreTypeThresholdM,
                        instoreFieldPricing = s.instoreFieldPricing,
                        language = s.defaultLanguage,
                        attendanceFaceRequired = s.attendanceFaceRequired,
                        attendanceRequiredForVisit = s.attendanceRequiredForVisit,
                        spgStockClosingRequired = s.spgStockClosingRequired,
                        features = s.features?.let { f ->
                            buildSet {
                                // Each true flag adds its key; for example, order=true and
                                // chat=true with all others false saves {"order", "chat"}.
                                if (f.order) add("order"); if (f.stock) add("stock")
                                if (f.posm) add("posm"); if (f.kompetitor) add("kompetitor")
                                if (f.spgSellout) add("spg_sellout"); if (f.leadsSpg) add("leads_spg")
                                if (f.manualLeadsSpg) add("manual_leads_spg")
                                if (f.penjualanSpg) add("penjualan_spg"); if (f.instoreSales) add("instore_sales")
                                if (f.venueActivity) add("venue_activity"); if (f.priceCompliance) add("price_compliance")
                                if (f.survey) add("survey"); if (f.newOutletBySales) add("new_outlet_by_sales")
                                if (f.chat) add("chat")
                            }
                        } ?: emptySet(),
                        mobileAccessJson = s.mobileAccess?.let { gson.toJson(it) } ?: "",
                        paymentJson = s.payment?.let { gson.toJson(it) } ?: "",
                    )
                }
        }
    }

    private companion object {
        val gson = Gson()
        /**
         * A `TypeToken` keeps the generic `Map<String, List<String>>` type that a plain class
         * literal would lose to erasure.
         */
        val MOBILE_ACCESS_TYPE: Type = object : TypeToken<Map<String, List<String>>>() {}.type
    }
}
