/*
 * Drives the make-up visit screens. It loads recent days that have missed outlets and tracks which
 * outlets the user ticks. It submits those ticks as one request per date, lists the user's own
 * requests, and runs check-in and check-out for assigned make-up tasks. Each public action
 * launches a coroutine in viewModelScope, calls ApiService and publishes results through
 * StateFlows, with user-facing text going to message until the UI calls clearMessage. loadMissed
 * and loadTasks share the loading flag, and submitRequest, checkIn and checkOut share submitting,
 * so whichever call finishes first resets the shared flag.
 */
package com.aldazo.sales.ui.makeup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.CheckInVisitRequest
import com.aldazo.sales.data.model.CheckOutVisitRequest
import com.aldazo.sales.data.model.CreateMakeupRequest
import com.aldazo.sales.data.model.MakeupRequest
import com.aldazo.sales.data.model.MissedDay
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.service.CheckoutGeofenceManager
import com.aldazo.sales.util.LocationHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class MakeupViewModel @Inject constructor(
    private val api: ApiService,
    private val locationHelper: LocationHelper,
    private val geofenceManager: CheckoutGeofenceManager
) : ViewModel() {

    private companion object {
        /**
         * Used by checkOut whenever the outlet's geofenceRadiusM is zero or negative.
         */
        const val DEFAULT_GEOFENCE_RADIUS_M = 100
    }

    private val _missedDays = MutableStateFlow<List<MissedDay>>(emptyList())
    val missedDays: StateFlow<List<MissedDay>> = _missedDays.asStateFlow()

    /**
     * Holds bare outlet ids, not date and outlet pairs. An outlet listed on two missed dates is
     * therefore ticked for both at once, and submitRequest sends it under each of those dates.
     */
    private val _selected = MutableStateFlow<Set<String>>(emptySet()) // outletIds
    val selected: StateFlow<Set<String>> = _selected.asStateFlow()

    private val _tasks = MutableStateFlow<List<Visit>>(emptyList())
    val tasks: StateFlow<List<Visit>> = _tasks.asStateFlow()

    private val _mine = MutableStateFlow<List<MakeupRequest>>(emptyList())
    val mine: StateFlow<List<MakeupRequest>> = _mine.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _submitting = MutableStateFlow(false)
    val submitting: StateFlow<Boolean> = _submitting.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    fun clearMessage() { _message.value = null }

    fun loadMissed() {
        viewModelScope.launch {
            _loading.value = true
            try {
                val r = api.getMakeupMissed(30)
                if (r.isSuccessful && r.body()?.success == true) {
                    _missedDays.value = r.body()?.data ?: emptyList()
                    // The selection is cleared only after a successful reload. On failure the list
                    // is emptied but stale ids stay, and submitRequest then finds no matching day
                    // and stops with the "Pilih" message.
                    _selected.value = emptySet()
                } else {
                    _missedDays.value = emptyList()
                    _message.value = r.errorBody()?.string().errorMessage("Gagal memuat toko")
                }
            } catch (e: Exception) { _message.value = "Error: ${e.message}" }
            finally { _loading.value = false }
        }
    }

    fun toggle(outletId: String) {
        // A fresh set is built and assigned rather than mutating the current value, so the new
        // value compares unequal and the StateFlow emits it.
        val s = _selected.value.toMutableSet()
        if (s.contains(outletId)) s.remove(outletId) else s.add(outletId)
        _selected.value = s
    }

    // Centang semua / lepas semua untuk satu tanggal
    fun toggleDate(date: String) {
        // An unknown date leaves the selection unchanged.
        val outlets = _missedDays.value.firstOrNull { it.date == date }?.outlets ?: return
        val ids = outlets.map { it.outletId }
        val s = _selected.value.toMutableSet()
        // Example: a date with outlets A and B and selection {A}. Not all are ticked, so both are
        // added, giving {A,B}. Calling it again finds all ticked and removes both, giving {}.
        if (ids.all { s.contains(it) }) s.removeAll(ids.toSet()) else s.addAll(ids)
        _selected.value = s
    }

    // Submit: kelompokkan outlet terpilih per tanggal → 1 request per tanggal.
    fun submitRequest(reason: String, note: String) {
        val chosen = _selected.value
        if (chosen.isEmpty()) { _message.value = "Pilih minimal satu toko"; return }

        // date -> outletIds yang dicentang di tanggal itu (urut sesuai daftar)
        val byDate = LinkedHashMap<String, List<String>>()
        // The days are walked in list order, and the LinkedHashMap keeps that order, so requests
        // go out date by date as shown.
        for (day in _missedDays.value) {
            val ids = day.outlets.map { it.outletId }.filter { chosen.contains(it) }
            if (ids.isNotEmpty()) byDate[day.date] = ids
        }
        // This second check catches a selection made only of ids that no longer appear in the
        // current missed days.
        if (byDate.isEmpty()) { _message.value = "Pilih minimal satu toko"; return }

        viewModelScope.launch {
            _submitting.value = true
            try {
                // ok and fail count outlets, not requests, and lastErr keeps only the last failing
                // date's message. Example: D1 with 2 outlets succeeds and D2 with 3 fails, so the
                // message reports 2 succeeded and 3 failed.
                var ok = 0; var fail = 0; var lastErr: String? = null
                // Requests are sent one after another. An exception on any date jumps to catch,
                // which skips the remaining dates and the reloads and leaves the selection set.
                for ((date, ids) in byDate) {
                    val r = api.createMakeupRequest(CreateMakeupRequest(date, reason, note, ids))
                    if (r.isSuccessful && r.body()?.success == true) {
                        ok += ids.size
                    } else {
                        fail += ids.size
                        lastErr = r.errorBody()?.string().errorMessage("gagal")
                    }
                }
                _message.value = when {
                    fail == 0 -> "Berhasil ajukan $ok toko susulan, menunggu persetujuan"
                    ok == 0 -> "Gagal mengajukan: ${lastErr ?: ""}"
                    else -> "Sebagian: $ok berhasil, $fail gagal (${lastErr ?: ""})"
                }
                _selected.value = emptySet()
                // Both reloads launch their own coroutines and are not awaited, so submitting
                // turns false before they finish.
                loadMissed()
                loadMine()
            } catch (e: Exception) { _message.value = "Error: ${e.message}" }
            finally { _submitting.value = false }
        }
    }

    /**
     * Reads the raw error body as JSON and returns its "message" field. It returns fallback for a
     * null or blank body, a body that does not parse, or a blank message.
     */
    private fun String?.errorMessage(fallback: String): String {
        if (this.isNullOrBlank()) return fallback
        return try { JSONObject(this).optString("message").ifBlank { fallback } } catch (e: Throwable) { fallback }
    }

    fun loadMine() {
        viewModelScope.launch {
            try {
                val r = api.getMyMakeupRequests()
                // Failures are ignored, so mine keeps its previous list.
                if (r.isSuccessful) _mine.value = r.body()?.data ?: emptyList()
            } catch (_: Exception) {}
        }
    }

    // ── TUGAS SUSULAN (sales): check-in/check-out ──

    fun loadTasks() {
        viewModelScope.launch {
            _loading.value = true
            try {
                val r = api.getMakeupTasks()
                // Unlike loadMissed, this checks only the HTTP status and not the body's success
                // flag.
                if (r.isSuccessful) _tasks.value = r.body()?.data ?: emptyList()
                else _message.value = r.errorBody()?.string().errorMessage("Gagal memuat tugas susulan")
            } catch (e: Exception) { _message.value = "Error: ${e.message}" }
            finally { _loading.value = false }
        }
    }

    // Check-in susulan lewat API check-in kunjungan.
    fun checkIn(visit: Visit) {
        viewModelScope.launch {
            _submitting.value = true
            try {
                // If no fix is available, the coroutine returns early; finally still resets
                // submitting.
                val fix = locationHelper.currentFix()
                if (fix == null) { _message.value = "Lokasi tidak tersedia. Aktifkan GPS & izin lokasi."; return@launch }
                // The mock-location flag from the fix is passed to the server, which decides
                // whether check-in is accepted.
                val r = api.checkInVisit(visit.id, CheckInVisitRequest(fix.lat, fix.lng, fix.accuracy, fix.isMock, null, null))
                if (r.isSuccessful && r.body()?.success == true) {
                    _message.value = "Check-in berhasil"
                    loadTasks()
                } else {
                    _message.value = r.errorBody()?.string().errorMessage("Check-in gagal (mungkin di luar radius toko)")
                }
            } catch (e: Exception) { _message.value = "Error: ${e.message}" }
            finally { _submitting.value = false }
        }
    }

    // Check-out susulan. Cek jarak sisi-klien dulu terhadap radius toko.
    fun checkOut(visit: Visit) {
        viewModelScope.launch {
            _submitting.value = true
            try {
                val fix = locationHelper.currentFix()
                if (fix == null) { _message.value = "Lokasi tidak tersedia. Aktifkan GPS & izin lokasi."; return@launch }
                val outlet = visit.outlet
                if (outlet != null) {
                    // The client-side distance check runs only when the visit carries an outlet;
                    // otherwise the request goes straight to the server. Example: a distance of
                    // 130.4 m with geofenceRadiusM 0 uses 100 and blocks with "130 m, radius 100
                    // m".
                    val dMeter = haversine(fix.lat, fix.lng, outlet.latitude, outlet.longitude)
                    val radius = if (outlet.geofenceRadiusM > 0) outlet.geofenceRadiusM else DEFAULT_GEOFENCE_RADIUS_M
                    if (dMeter > radius) {
                        _message.value = "Di luar radius toko (${dMeter.roundToInt()} m, radius ${radius} m). Kembali ke toko untuk check-out."
                        return@launch
                    }
                }
                val r = api.checkOutVisit(visit.id, CheckOutVisitRequest(fix.lat, fix.lng))
                if (r.isSuccessful && r.body()?.success == true) {
                    // The checkout geofence is cleared only after the server confirms success.
                    geofenceManager.clear()
                    _message.value = "Check-out berhasil"
                    loadTasks()
                } else {
                    _message.value = r.errorBody()?.string().errorMessage("Check-out gagal")
                }
            } catch (e: Exception) { _message.value = "Error: ${e.message}" }
            finally { _submitting.value = false }
        }
    }

    /**
     * Great-circle distance in metres on a sphere of radius 6371000 m. a is the haversine term,
     * and atan2 turns it into the central angle. Example: a latitude difference of 0.001° is
     * 1.745e-5 rad, which is about 111 m.
     */
    private fun haversine(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = 6371000.0
        val dLat = Math.toRadians(lat2 - lat1); val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return r * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

}
