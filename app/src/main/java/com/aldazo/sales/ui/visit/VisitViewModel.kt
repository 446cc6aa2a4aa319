/*
 * Holds the state behind the day's visit screen: today's visits, the device position, tenant and
 * role info, settings flags, and the activity status of the selected visit. Each is exposed as a
 * StateFlow that collects while subscribed and stops five seconds after the last subscriber
 * leaves. Network and repository calls run in viewModelScope and report their outcomes through one
 * message flow, which the screen clears with clearMessage. The position from refreshLocation feeds
 * both the route ordering and the check-in request, so check-in only posts a message until a fix
 * has arrived. Route ordering uses straight-line haversine distances: a nearest-neighbor pass,
 * then 2-opt refinement.
 */
package com.aldazo.sales.ui.visit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.local.SettingsStore
import com.aldazo.sales.data.local.TokenManager
import com.aldazo.sales.data.model.CheckInVisitRequest
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.data.repository.InStoreRepository
import com.aldazo.sales.data.repository.OrderRepository
import com.aldazo.sales.data.repository.SettingsRepository
import com.aldazo.sales.data.repository.VisitRepository
import com.aldazo.sales.service.CheckoutGeofenceManager
import com.aldazo.sales.util.LocationHelper
import com.aldazo.sales.util.Plan

import dagger.hilt.android.lifecycle.HiltViewModel

import java.io.File

import javax.inject.Inject

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * inStoreRepository and orderRepository are internal rather than private, so code elsewhere in the
 * module that receives this view model can use them.
 */
@HiltViewModel
class VisitViewModel @Inject constructor(
    private val repository: VisitRepository,
    private val locationHelper: LocationHelper,
    private val settingsRepository: SettingsRepository,
    internal val inStoreRepository: InStoreRepository,
    internal val orderRepository: OrderRepository,
    private val tokenManager: TokenManager,
    private val api: ApiService,
    private val geofenceManager: CheckoutGeofenceManager,
) : ViewModel() {

    /**
     * A null plan is treated as "pro" before it is lowercased and checked against Plans.PRO_UP;
     * until the first value arrives, the flow reports true.
     */
    val isProPlan: StateFlow<Boolean> = tokenManager.tenantPlan
        .map { plan -> (plan ?: "pro").lowercase() in Plans.PRO_UP }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    /** Nama tenant; fallback ke slug. */
    val tenantName: StateFlow<String?> =
        combine(tokenManager.tenantName, tokenManager.tenantSlug) { name, slug ->
            name?.takeIf { it.isNotBlank() } ?: slug?.takeIf { it.isNotBlank() }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** Role user, lowercase, tanpa suffix setelah ':'. */
    val roleName: StateFlow<String> = tokenManager.user
        .map { it?.roleName?.substringBefore(':')?.lowercase() ?: "" }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    /** Status akses fitur `manual_leads`. */
    private val _manualLeadsAccess = MutableStateFlow("locked")
    /**
     * Starts at "locked" and changes only through refreshManualLeadsAccess or
     * requestManualLeadsAccess.
     */
    val manualLeadsAccess: StateFlow<String> = _manualLeadsAccess.asStateFlow()

    /**
     * Mirrors the repository's observed list of today's visits and starts empty.
     */
    val visits: StateFlow<List<Visit>> = repository.observeTodayVisits()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Rangkuman transaksi hari ini (Visit → Transaksi). */
    private val _todayTransaksi = MutableStateFlow(0.0)
    /**
     * Holds the total from the last successful today-transaction response; it stays at its
     * previous value, initially 0.0, when calls fail.
     */
    val todayTransaksi: StateFlow<Double> = _todayTransaksi.asStateFlow()

    /**
     * Last GPS position, null until refreshLocation gets a fix; routedVisits, routeSummary,
     * distanceTo and checkIn all read it.
     */
    private val _location = MutableStateFlow<LatLng?>(null)
    val location: StateFlow<LatLng?> = _location.asStateFlow()

    /**
     * Set together with _location in refreshLocation, so whenever checkIn finds a location, these
     * fields describe that same fix.
     */
    private var isMock: Boolean = false
    private var accuracy: Double = 0.0

    /**
     * Urutan kunjungan rute dioptimalkan. Visit yang sudah
     * checked_out / skipped diturunkan ke bawah — tidak ikut hitung jarak —
     * sehingga stop aktif berikutnya dekat dengan posisi saat ini. Visit tanpa
     * koordinat outlet diletakkan di belakang rute.
     */
    val routedVisits: StateFlow<List<Visit>> = combine(visits, _location) { list, loc ->
        if (loc == null) list else {
            // Example: for statuses pending, checked_out, checked_in, remaining holds the pending
            // and checked_in visits in their original relative order, and done holds the
            // checked_out one.
            val (remaining, done) = list.partition { isRemaining(it) }
            val (withCoord, noCoord) = remaining.partition { hasCoords(it) }
            // Only visits with coordinates are reordered; noCoord and done keep their list order
            // after them. When loc is null, the list passes through unchanged.
            optimizeRoute(withCoord, loc.lat, loc.lng) + noCoord + done
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Ringkasan rute: total jarak (m) & jumlah stop, untuk stop aktif (pending /
     * checked_in) yang masih punya koordinat, diurutkan lewat route planner.
     * [RouteSummary.EMPTY] kalau lokasi belum siap atau tidak ada stop.
     */
    val routeSummary: StateFlow<RouteSummary> = combine(visits, _location) { list, loc ->
        if (loc == null) RouteSummary.EMPTY else {
            // Selects the same stops as routedVisits, so the summary follows the order at the top
            // of that list.
            val stops = optimizeRoute(
                list.filter { isRemaining(it) && hasCoords(it) },
                loc.lat, loc.lng
            )
            if (stops.isEmpty()) RouteSummary.EMPTY else {
                // Walks from the current position through each stop in turn, without returning to
                // the start; stops 300 m and then 400 m further give total 700.0 and a count of 2.
                var total = 0.0
                var cLat = loc.lat; var cLng = loc.lng
                for (v in stops) {
                    // Non-null here because hasCoords already rejected visits without an outlet.
                    val o = v.outlet!!
                    total += haversine(cLat, cLng, o.latitude, o.longitude)
                    cLat = o.latitude; cLng = o.longitude
                }
                RouteSummary(total, stops.size)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), RouteSummary.EMPTY)

    /** Radius geofence global dari settings (default 100m). */
    val defaultGeofenceRadiusM: StateFlow<Int> =
        settingsRepository.defaultGeofenceRadiusM
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SettingsStore.DEFAULT_GEOFENCE_RADIUS_M)

    /** Toggle stok penutupan per kunjungan untuk role SPG. */
    val spgStockClosingRequired: StateFlow<Boolean> =
        settingsRepository.spgStockClosingRequired
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    /** Subset Feature yang aktif untuk plan tenant saat ini. */
    val features: StateFlow<Set<String>> =
        settingsRepository.features
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    /** Map role → mobile features untuk plan saat ini. */
    val mobileAccess: StateFlow<Map<String, List<String>>> =
        settingsRepository.mobileAccess
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    /**
     * Shared by loadToday, checkIn, checkOut and skip, each of which sets it back to false in
     * finally.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * One slot for user-facing messages; a newer message overwrites an unread one.
     */
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _selectedVisit = MutableStateFlow<Visit?>(null)
    val selectedVisit: StateFlow<Visit?> = _selectedVisit.asStateFlow()

    /**
     * Reset to empty defaults by clearSelection.
     */
    private val _activityStatus = MutableStateFlow(VisitActivityStatus())
    val activityStatus: StateFlow<VisitActivityStatus> = _activityStatus.asStateFlow()

    private val _statusLoading = MutableStateFlow(false)
    val statusLoading: StateFlow<Boolean> = _statusLoading.asStateFlow()

    /**
     * Handle of the running status load; it is cancelled before a new load starts, so a slow
     * result for a previously selected visit cannot overwrite the current one.
     */
    private var statusJob: Job? = null

    /** Status mock GPS dari fix terakhir (diperbarui tiap refreshLocation). */
    private val _isMockLocation = MutableStateFlow(false)
    val isMockLocation: StateFlow<Boolean> = _isMockLocation.asStateFlow()

    /**
     * Today's visits load with the loading indicator, and settings refresh in a separate
     * coroutine, so neither waits on the other.
     */
    init {
        loadToday()
        // Muat ulang pengaturan dari server.
        viewModelScope.launch { settingsRepository.refresh() }
    }

    /** Muat status akses fitur manual_leads. */
    fun refreshManualLeadsAccess() {
        viewModelScope.launch {
            try {
                // Only a successful response changes the status, with a null body or status
                // mapping to "locked"; failed responses and exceptions keep the previous value.
                val res = api.getAccessStatus("manual_leads")
                if (res.isSuccessful) {
                    _manualLeadsAccess.value = res.body()?.data?.status ?: "locked"
                }
            } catch (_: Exception) { /* biarkan default */ }
        }
    }

    /** Kirim permintaan akses ke manager (fitur manual_leads). */
    fun requestManualLeadsAccess() {
        viewModelScope.launch {
            try {
                val res = api.requestAccess(mapOf("feature" to "manual_leads"))
                if (res.isSuccessful) {
                    // A successful response without a status counts as "pending"; only "approved"
                    // produces the active message.
                    val status = res.body()?.data?.status ?: "pending"
                    _manualLeadsAccess.value = status
                    _message.value = if (status == "approved")
                        "Akses Manual Leads sudah aktif." else
                        "Permintaan dikirim ke manager. Menunggu approval."
                } else {
                    _message.value = "Gagal mengirim permintaan akses."
                }
            } catch (e: Exception) {
                _message.value = "Gagal mengirim permintaan (jaringan)."
            }
        }
    }

    fun loadToday() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Visit refresh failures arrive as a failed Result and set the message. The
                // transaction call is wrapped in runCatching, so its exceptions skip the outer
                // catch and leave the total unchanged.
                repository.refreshTodayVisits()
                    .onFailure { _message.value = it.message }
                runCatching { api.getTodayTransaksi(null) }.getOrNull()?.let { res ->
                    if (res.isSuccessful) res.body()?.data?.let { _todayTransaksi.value = it.total }
                }
            } catch (e: Exception) { _message.value = "Error: ${e.message}" }
            finally { _isLoading.value = false }
        }
    }

    /**
     * Refresh visit list + transaksi hari ini secara senyap (tanpa loading, tanpa
     * pesan error).
     */
    fun refreshTodayQuietly() {
        viewModelScope.launch {
            // Both outcomes are discarded, so failures leave the current list and total as they
            // were.
            runCatching { repository.refreshTodayVisits() }
            runCatching { api.getTodayTransaksi(null) }.getOrNull()?.let { res ->
                if (res.isSuccessful) res.body()?.data?.let { _todayTransaksi.value = it.total }
            }
        }
    }

    fun refreshLocation() {
        viewModelScope.launch {
            // Without a fix nothing changes, including the mock flag from the previous fix.
            val fix = locationHelper.currentFix() ?: return@launch
            accuracy = fix.accuracy
            isMock = fix.isMock
            _isMockLocation.value = fix.isMock
            // Assigned last, so a checkIn that sees this position also sees this fix's accuracy
            // and mock flag.
            _location.value = LatLng(fix.lat, fix.lng)
        }
    }

    /** Jarak (m) dari lokasi saat ini ke kunjungan ini. `null` kalau outlet atau lokasi belum ada. */
    fun distanceTo(visit: Visit): Double? {
        val out = visit.outlet ?: return null
        val loc = _location.value ?: return null
        // The result is in meters and uses the outlet coordinates exactly as stored.
        return haversine(loc.lat, loc.lng, out.latitude, out.longitude)
    }


    fun selectVisit(visit: Visit) {
        _selectedVisit.value = visit
        loadActivityStatus(visit)
    }

    fun clearSelection() {
        _selectedVisit.value = null
        // A cancelled job never reaches its last step, so the loading flag is reset here.
        statusJob?.cancel()
        _statusLoading.value = false
        _activityStatus.value = VisitActivityStatus()
    }

    fun loadActivityStatus(visit: Visit) {
        statusJob?.cancel()
        // The eleven fetches start together as children of this job, so cancelling statusJob
        // cancels them all; the status is published once, after every fetch has finished.
        statusJob = viewModelScope.launch {
            _statusLoading.value = true
            val stockD = async { fetchStockAudit(visit) }
            val orderD = async { fetchOrder(visit) }
            val posmD = async { fetchPosm(visit) }
            val compD = async { fetchCompetitor(visit) }
            val leadsD = async { fetchLeads(visit) }
            val spgD = async { fetchSpgSales(visit) }
            val priceD = async { fetchPrice(visit) }
            val surveyD = async { fetchSurvey(visit) }
            val venueD = async { fetchVenue(visit) }
            val instoreD = async { fetchInStore(visit) }
            val spgStockD = async { fetchSpgStock(visit) }
            // List results that come back null are replaced by empty lists; stock, order, posm,
            // competitor and spgSales pass through as returned.
            _activityStatus.value = VisitActivityStatus(
                stock = stockD.await(),
                order = orderD.await(),
                posm = posmD.await(),
                competitor = compD.await(),
                leads = leadsD.await() ?: emptyList(),
                spgSales = spgD.await(),
                priceChecks = priceD.await() ?: emptyList(),
                surveys = surveyD.await() ?: emptyList(),
                venue = venueD.await() ?: emptyList(),
                instoreSales = instoreD.await() ?: emptyList(),
                spgStock = spgStockD.await() ?: emptyList()
            )
            _statusLoading.value = false
        }
    }

    /**
     * Check-in memakai lokasi GPS terakhir beserta akurasi dan flag mock.
     */
    fun checkIn(
        visit: Visit,
        outOfGeofenceReason: String?,
        notes: String?,
        photo: File? = null
    ) {
        viewModelScope.launch {
            // Returns before the loading flag is set, so a missing location only produces a
            // message.
            val loc = _location.value ?: run {
                _message.value = "Lokasi belum tersedia, aktifkan GPS"; return@launch
            }
            try {
                _isLoading.value = true
                // accuracy and isMock come from the same fix as loc, because refreshLocation sets
                // all three together.
                val result = repository.checkIn(
                    visit,
                    CheckInVisitRequest(
                        latitude = loc.lat,
                        longitude = loc.lng,
                        accuracy = accuracy,
                        isMockLocation = isMock,
                        outOfGeofenceReason = outOfGeofenceReason,
                        notes = notes
                    ),
                    photo
                )
                if (result.isSuccess) { _message.value = "Check-in tersimpan — lengkapi aktivitas toko" }
                result.onFailure { _message.value = it.message }
            } catch (e: Exception) {
                _message.value = "Error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Uses the coordinates passed in rather than _location. Geofence monitoring is cleared only
     * when the repository reports success.
     */
    fun checkOut(visit: Visit, latitude: Double, longitude: Double) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val result = repository.checkOut(visit, latitude, longitude)
                if (result.isSuccess) {
                    // Stop monitoring geofence setelah checkout.
                    geofenceManager.clear()
                    _message.value = "Tersimpan, akan disinkronkan"
                }
                result.onFailure { _message.value = it.message }
            } catch (e: Exception) {
                _message.value = "Error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun skip(visit: Visit, reason: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val result = repository.skip(visit, reason)
                if (result.isSuccess) {
                    _message.value = "Tersimpan, akan disinkronkan"
                    // Closes the skipped visit out of the detail view, which also cancels any
                    // status load still running for it.
                    clearSelection()
                }
                result.onFailure { _message.value = it.message }
            } catch (e: Exception) {
                _message.value = "Error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun clearMessage() { _message.value = null }

    /**
     * Each fetch hands this view model and the visit to a loader; loadActivityStatus places the
     * results into VisitActivityStatus.
     */
    private suspend fun fetchStockAudit(v: Visit) = loadStockAudit(this, v)
    private suspend fun fetchOrder(v: Visit) = loadOrder(this, v)
    private suspend fun fetchPosm(v: Visit) = loadPosm(this, v)
    private suspend fun fetchCompetitor(v: Visit) = loadCompetitorReport(this, v)
    private suspend fun fetchLeads(v: Visit) = loadLeads(this, v)
    private suspend fun fetchSpgSales(v: Visit) = loadSpg(this, v)
    private suspend fun fetchPrice(v: Visit) = loadPriceChecks(this, v)
    /**
     * The survey and venue fetchers are invoked with a fresh coroutineScope, so any coroutines
     * they start in that scope finish before the fetch returns.
     */
    private suspend fun fetchSurvey(v: Visit) = coroutineScope { SurveysFetcher(this@VisitViewModel, v)(this) }
    private suspend fun fetchVenue(v: Visit) = coroutineScope { VenueActivitiesFetcher(this@VisitViewModel, v)(this) }
    private suspend fun fetchInStore(v: Visit) = loadInstoreSales(this, v)
    private suspend fun fetchSpgStock(v: Visit) = loadSpgStock(this, v)

    fun updateNotes(visitId: String, notes: String) {
        viewModelScope.launch {
            // On success the list is refreshed before the confirmation is shown, and the refresh
            // outcome is not checked; a failure without a message falls back to the fixed text.
            repository.updateNotes(visitId, notes)
                .onSuccess {
                    repository.refreshTodayVisits()   // segarkan daftar agar catatan tampil
                    _message.value = "Catatan kunjungan disimpan"
                }
                .onFailure { _message.value = it.message ?: "Gagal menyimpan catatan" }
        }
    }

    // ── Route optimization (Nearest Neighbor + 2-opt, straight-line) ─────────

    private fun isRemaining(v: Visit) = v.status == "pending" || v.status == "checked_in"

    /**
     * An outlet at exactly (0.0, 0.0) counts as having no coordinates, so such visits are placed
     * after the routed stops.
     */
    private fun hasCoords(v: Visit): Boolean {
        val o = v.outlet ?: return false
        return o.latitude != 0.0 || o.longitude != 0.0
    }

    /** Susun stop mulai dari (startLat,startLng) — Nearest Neighbor lalu perbaikan 2-opt. */
    fun optimizeRoute(stops: List<Visit>, startLat: Double, startLng: Double): List<Visit> {
        // Zero or one stop needs no ordering and is returned as given; two stops get only the
        // nearest-neighbor order, because twoOpt skips fewer than three.
        if (stops.size <= 1) return stops
        val nn = nearestNeighbor(stops, startLat, startLng)
        return twoOpt(nn, startLat, startLng)
    }

    /**
     * Greedy pass that starts at the current point and repeatedly takes the closest unused stop.
     * Each of the n rounds scans all n stops, so the cost grows with n squared. The strict
     * less-than keeps the earlier index on ties.
     */
    private fun nearestNeighbor(stops: List<Visit>, startLat: Double, startLng: Double): List<Visit> {
        val n = stops.size
        val used = BooleanArray(n)
        val order = ArrayList<Visit>(n)
        var cLat = startLat; var cLng = startLng
        repeat(n) {
            var best = -1; var bestD = Double.MAX_VALUE
            for (i in 0 until n) {
                if (used[i]) continue
                val o = stops[i].outlet!!
                val d = haversine(cLat, cLng, o.latitude, o.longitude)
                if (d < bestD) { bestD = d; best = i }
            }
            used[best] = true
            order.add(stops[best])
            val o = stops[best].outlet!!
            cLat = o.latitude; cLng = o.longitude
        }
        return order
    }

    /**
     * Improves an open path that starts at the given point and does not return to it; inside p,
     * index -1 stands for that starting point.
     */
    private fun twoOpt(route: List<Visit>, startLat: Double, startLng: Double): List<Visit> {
        val n = route.size
        if (n < 3) return route
        val r = route.toMutableList()
        fun p(i: Int): Pair<Double, Double> =
            if (i < 0) Pair(startLat, startLng)
            else r[i].outlet!!.let { Pair(it.latitude, it.longitude) }
        var improved = true
        while (improved) {
            improved = false
            for (i in 0 until n - 1) {
                for (j in i + 1 until n) {
                    // Reversing r[i..j] replaces edges (i-1,i) and (j,j+1) with (i-1,j) and
                    // (i,j+1); when j is the last stop there is no following edge. Example with
                    // start S and stops A, B, C, where i=0 and j=1: cur = d(S,A)+d(B,C) = 500+300
                    // and cand = d(S,B)+d(A,C) = 200+400, so A and B swap.
                    val before = p(i - 1); val ni = p(i); val nj = p(j)
                    var cur = haversine(before.first, before.second, ni.first, ni.second)
                    var cand = haversine(before.first, before.second, nj.first, nj.second)
                    if (j < n - 1) {
                        val nj1 = p(j + 1)
                        cur += haversine(nj.first, nj.second, nj1.first, nj1.second)
                        cand += haversine(ni.first, ni.second, nj1.first, nj1.second)
                    }
                    // syarat margin kecil cegah bolak-balik pada selisih pembulatan
                    if (cand + 1e-6 < cur) {
                        // Reverses in place through the sublist view, so later comparisons in the
                        // same sweep already see the new order. Sweeps repeat until a full pass
                        // finds no improvement.
                        r.subList(i, j + 1).reverse()
                        improved = true
                    }
                }
            }
        }
        return r
    }

    private fun haversine(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        // Mean Earth radius in meters, so results are in meters; a 0.001-degree latitude
        // difference at equal longitude gives about 111 m.
        val R = 6371000.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLng / 2) * sin(dLng / 2)
        return R * 2 * atan2(sqrt(a), sqrt(1 - a))
    }
}

/** Paket tenant yang membuka fitur Pro (rute, aktivitas in-store). */
internal object Plans {
    /**
     * isProPlan checks the lowercased tenant plan against this set.
     */
    val PRO_UP = setOf(Plan.PROFESSIONAL, Plan.ENTERPRISE)
}
