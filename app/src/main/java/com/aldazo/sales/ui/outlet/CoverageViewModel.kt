package com.aldazo.sales.ui.outlet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.NearbyOutletDto
import com.aldazo.sales.data.repository.OutletRepository
import com.aldazo.sales.data.repository.VisitRepository
import com.aldazo.sales.util.LocationHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Pilihan radius (meter) untuk coverage. */
val COVERAGE_RADII_M = listOf(1000, 2000, 5000, 20000, 50000, 100000)

/** Radius default coverage: 1 km. */
const val DEFAULT_COVERAGE_RADIUS_M = 1000

@HiltViewModel
class CoverageViewModel @Inject constructor(
    private val repository: OutletRepository,
    private val visitRepository: VisitRepository,
    private val locationHelper: LocationHelper,
) : ViewModel() {

    private val _lat = MutableStateFlow<Double?>(null)
    val lat: StateFlow<Double?> = _lat.asStateFlow()

    private val _lng = MutableStateFlow<Double?>(null)
    val lng: StateFlow<Double?> = _lng.asStateFlow()

    private val _radiusM = MutableStateFlow(DEFAULT_COVERAGE_RADIUS_M)
    /** Radius coverage aktif (bisa disesuaikan otomatis). */
    val radiusM: StateFlow<Int> = _radiusM.asStateFlow()

    private val _todayOnly = MutableStateFlow(false)
    /** true = tampilkan hanya outlet yang sudah dikunjungi hari ini. */
    val todayOnly: StateFlow<Boolean> = _todayOnly.asStateFlow()

    private val _todayOutletIds = MutableStateFlow<Set<String>>(emptySet())
    private val _allNearby = MutableStateFlow<List<NearbyOutletDto>>(emptyList())

    private val _outlets = MutableStateFlow<List<NearbyOutletDto>>(emptyList())
    val outlets: StateFlow<List<NearbyOutletDto>> = _outlets.asStateFlow()

    /** Jarak (m) ke outlet terdekat — untuk info radius adaptif. */
    private val _nearestM = MutableStateFlow<Double?>(null)
    val nearestM: StateFlow<Double?> = _nearestM.asStateFlow()

    /** true bila radius otomatis diperlebar karena outlet terdekat lebih jauh. */
    private val _autoAdjusted = MutableStateFlow(false)
    val autoAdjusted: StateFlow<Boolean> = _autoAdjusted.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    init {
        load()
    }

    /**
     * Ambil ulang posisi + data nearby + kunjungan hari ini.
     * Mengambil SATU set seluas [COVERAGE_RADII_M].last(); radius aktif
     * diterapkan client-side sehingga ganti radius/toggle tidak refetch.
     */
    fun load() {
        viewModelScope.launch {
            _isLoading.value = true
            val fix = locationHelper.currentFix()
            // Keeps the previous position and outlets when no fix is available.
            if (fix == null) {
                _message.value = "Lokasi belum tersedia, aktifkan GPS"
                _isLoading.value = false
                return@launch
            }
            _lat.value = fix.lat
            _lng.value = fix.lng

            // Outlet yang sudah ber-kunjungan hari ini (untuk filter toggle).
            visitRepository.getTodayVisits().onSuccess { visits ->
                _todayOutletIds.value = visits
                    .mapNotNull { it.outletId.takeIf { id -> id.isNotBlank() } }
                    .toSet()
            }.onFailure { _message.value = it.message }

            // Fetches once at the widest step (100000 m), so later radius changes and toggles only
            // filter this list.
            repository.nearby(fix.lat, fix.lng, COVERAGE_RADII_M.last())
                .onSuccess { list ->
                    _allNearby.value = list
                    // Treats the first entry as the nearest, so this relies on the list being
                    // ordered by distance ascending.
                    _nearestM.value = list.firstOrNull()?.distanceM
                    applyRadius(_radiusM.value)
                }
                .onFailure { _message.value = it.message }
            _isLoading.value = false
        }
    }

    /** Ganti radius dari pilihan user (filter ulang, tanpa fetch). */
    fun setRadius(meters: Int) = applyRadius(meters)

    /** Aktif/nonaktifkan mode "hanya outlet yang sudah dikunjungi hari ini". */
    fun setTodayOnly(on: Boolean) {
        _todayOnly.value = on
        applyRadius(_radiusM.value)
    }

    /**
     * Terapkan filter: radius yang tampak (diperlebar otomatis ke outlet
     * terdekat bila perlu), lalu opsional hanya outlet ber-kunjungan hari ini.
     */
    private fun applyRadius(meters: Int) {
        val all = _allNearby.value
        var effective = meters
        var adjusted = false
        var list = all.filter { it.distanceM <= effective }
        // No widening when nothing was fetched at all; the empty list keeps the chosen radius.
        if (list.isEmpty() && all.isNotEmpty()) {
            // Tidak ada outlet dalam radius dipilih → lebarkan ke step pertama yang mencakup outlet terdekat.
            val nearest = all.first().distanceM
            // Picks the smallest step that reaches the nearest outlet. For example, with 1000
            // chosen and the nearest at 3400 m, the radius becomes 5000.
            effective = COVERAGE_RADII_M.firstOrNull { it >= nearest }
                ?: COVERAGE_RADII_M.last()
            list = all.filter { it.distanceM <= effective }
            adjusted = effective != meters
        }
        // Stores the widened radius, so later toggles start from it rather than from the user's
        // pick.
        _radiusM.value = effective
        // Applied after widening, so widening ignores visits and the shown list can still be
        // empty.
        if (_todayOnly.value) {
            list = list.filter { it.id in _todayOutletIds.value }
        }
        _outlets.value = list
        _autoAdjusted.value = adjusted
    }

    fun clearMessage() { _message.value = null }
}
