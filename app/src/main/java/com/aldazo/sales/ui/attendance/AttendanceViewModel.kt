/*
 * Drives the attendance screen. It exposes the tenant plan, the face-photo policy, today's
 * attendance list and UI state as StateFlows, and it takes a GPS fix only when asked. It submits
 * check-in or check-out either with a photo string or with a selfie file. Every submit method
 * reads the coordinates, accuracy and mock flag stored by refreshLocation, and requireLocation
 * blocks submission until a fix exists. A face mismatch stores the action and reuses the last
 * selfie so retryWithPin can resend it with a PIN, and dismissFaceVerifyFailed clears that state.
 */
package com.aldazo.sales.ui.attendance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.Attendance
import com.aldazo.sales.data.model.FaceStatus
import com.aldazo.sales.data.repository.AttendanceRepository
import com.aldazo.sales.data.repository.AuthRepository
import com.aldazo.sales.data.repository.FaceNotDetectedException
import com.aldazo.sales.data.repository.FaceRepository
import com.aldazo.sales.data.repository.FaceVerifyException
import com.aldazo.sales.data.repository.SettingsRepository
import com.aldazo.sales.util.LocationHelper
import com.aldazo.sales.util.Plan
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AttendanceViewModel @Inject constructor(
    private val repository: AttendanceRepository,
    private val faceRepository: FaceRepository,
    private val locationHelper: LocationHelper,
    private val settingsRepository: SettingsRepository,
    authRepository: AuthRepository
) : ViewModel() {

    /** Tier tenant — untuk gating fitur face-recognition di UI. */
    val tenantPlan: StateFlow<String?> = authRepository.tenantPlan
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Kebijakan "Wajib Foto Wajah" dari pengaturan tenant. */
    val attendanceFaceRequired: StateFlow<Boolean> = settingsRepository.attendanceFaceRequired
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Starts as an empty list and stays collected for 5 s after the last subscriber leaves;
     * loadToday only asks the repository to refresh, and new rows arrive through this observed
     * flow.
     */
    val todayAttendance: StateFlow<List<Attendance>> = repository
        .observeTodayAttendance()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    /**
     * Keeps this default until fetchFaceStatus succeeds; a failed fetch leaves it unchanged.
     */
    private val _faceStatus = MutableStateFlow(FaceStatus(false, 0))
    val faceStatus: StateFlow<FaceStatus> = _faceStatus.asStateFlow()

    private val _faceVerifyFailed = MutableStateFlow(false)
    val faceVerifyFailed: StateFlow<Boolean> = _faceVerifyFailed.asStateFlow()

    /**
     * Set only by handleSelfieFailure on a face mismatch, and cleared by a successful PIN retry or
     * by dismissFaceVerifyFailed; retryWithPin does nothing while it is null.
     */
    private val _pendingAction = MutableStateFlow<String?>(null) // "check_in" | "check_out"
    /**
     * Overwritten by each selfie submit before its request starts, so a PIN retry resends the
     * photo from the latest selfie attempt.
     */
    private var lastSelfieFile: File? = null

    // Lokasi saat ini — mutable state agar UI ikut rekomposisi o><
    private val _locationText = MutableStateFlow("Lokasi belum tersedia")
    val locationText: StateFlow<String> = _locationText.asStateFlow()

    private val _hasLocation = MutableStateFlow(false)
    val hasLocation: StateFlow<Boolean> = _hasLocation.asStateFlow()

    /**
     * Zero and empty until refreshLocation gets a fix; requireLocation keeps these defaults from
     * being submitted while _hasLocation is false.
     */
    private var currentLat = 0.0
    private var currentLng = 0.0
    private var currentAddr = ""
    // "Kualitas GPS" — akurasi meter + deteksi mock-location, dari LocationHelper.currentFix() saat
    // refreshLocation() >.<
    private var currentAccuracy = 0.0
    private var currentIsMock = false

    /**
     * Each call launches its own coroutine, so the attendance refresh, the face-status fetch and
     * the settings refresh run concurrently.
     */
    init {
        loadToday()
        fetchFaceStatus()
        // Muat kebijakan absensi (Wajib Foto Wajah) dari pengaturan tenant.
        viewModelScope.launch { settingsRepository.refresh() }
        // Lokasi tidak diambil otomatis — hanya lewat refreshLocation() o><
    }

    /** Fitur ber-biometrik (face absensi + registrasi wajah) hanya untuk tier di Plan.FACE_TIERS >.< */
    val faceEnabled: Boolean get() = Plan.FACE_TIERS.contains(tenantPlan.value)

    /** Ambil lokasi saat ini + alamat dari koordinat. */
    fun refreshLocation() {
        viewModelScope.launch {
            val fix = locationHelper.currentFix()
            // A missing fix changes only the text; _hasLocation and the stored values from any
            // earlier fix stay as they were and are still used by later submits.
            if (fix == null) {
                _locationText.value = "GPS tidak tersedia"
                return@launch
            }
            currentLat = fix.lat
            currentLng = fix.lng
            currentAccuracy = fix.accuracy
            currentIsMock = fix.isMock
            _hasLocation.value = true
            // Shows coordinates at four decimals at once, for example -6.2 and 106.816666 become
            // "-6.2000, 106.8167", until the reverse-geocoded address replaces them below.
            _locationText.value = "%.4f, %.4f".format(fix.lat, fix.lng)

            // Reverse-geocode koordinat menjadi alamat
            val addr = locationHelper.resolveAddress(fix.lat, fix.lng)
            // Whatever resolveAddress returns is both stored for submission and shown to the user.
            currentAddr = addr
            _locationText.value = addr
        }
    }

    /** Absen butuh koordinat riil — ditolak bila lokasi belum didapat. */
    private fun requireLocation(): Boolean {
        // Callers return as soon as this is false, before launching, so isLoading is never touched
        // on a rejected attempt.
        if (!_hasLocation.value) {
            _message.value = "Lokasi belum tersedia, aktifkan GPS lalu coba lagi"
            return false
        }
        return true
    }

    fun loadToday() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // A failed Result and a thrown exception are reported separately, and isLoading is
                // reset in finally either way.
                repository.refreshTodayAttendance()
                    .onFailure { _message.value = it.message ?: "Gagal memuat absensi" }
            } catch (e: Exception) {
                _message.value = "Error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun fetchFaceStatus() {
        viewModelScope.launch {
            faceRepository.getStatus()
                .onSuccess { _faceStatus.value = it }
                .onFailure { /* abaikan */ }
        }
    }

    fun checkIn(photo: String) {
        if (!requireLocation()) return
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // On success this shows a fixed message and does not call loadToday, unlike the
                // selfie variants; a failure whose message is null leaves the message slot null.
                repository.checkIn(photo, currentLat, currentLng, currentAddr, currentAccuracy, currentIsMock)
                    .onSuccess { _message.value = "Tersimpan, akan disinkronkan" }
                    .onFailure { _message.value = it.message }
            } catch (e: Exception) {
                _message.value = "Error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun checkOut(photo: String) {
        if (!requireLocation()) return
        viewModelScope.launch {
            _isLoading.value = true
            try {
                repository.checkOut(photo, currentLat, currentLng, currentAddr, currentAccuracy, currentIsMock)
                    .onSuccess { _message.value = "Tersimpan, akan disinkronkan" }
                    .onFailure { _message.value = it.message }
            } catch (e: Exception) {
                _message.value = "Error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    // ── Face recognition ────────────────────────────────────────────────

    fun checkInWithSelfie(selfieFile: File) {
        if (!requireLocation()) return
        lastSelfieFile = selfieFile
        viewModelScope.launch {
            _isLoading.value = true
            try {
                repository.checkInWithSelfie(selfieFile, currentLat, currentLng, currentAddr, currentAccuracy, currentIsMock)
                    .onSuccess {
                        // Uses createdAt when present and otherwise timestamp; displayTime turns
                        // the chosen value into HH:mm in the device zone.
                        _message.value = "Check-in berhasil pukul ${displayTime(it.createdAt ?: it.timestamp)}"
                        // Launches a refresh so the list reflects the new record.
                        loadToday()
                    }
                    .onFailure { handleSelfieFailure(it, "check_in") }
            } catch (e: Exception) {
                _message.value = "Error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun checkOutWithSelfie(selfieFile: File) {
        if (!requireLocation()) return
        lastSelfieFile = selfieFile
        viewModelScope.launch {
            _isLoading.value = true
            try {
                repository.checkOutWithSelfie(selfieFile, currentLat, currentLng, currentAddr, currentAccuracy, currentIsMock)
                    .onSuccess {
                        _message.value = "Check-out berhasil pukul ${displayTime(it.createdAt ?: it.timestamp)}"
                        loadToday()
                    }
                    .onFailure { handleSelfieFailure(it, "check_out") }
            } catch (e: Exception) {
                _message.value = "Error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun retryWithPin(pin: String) {
        // Both a stored selfie and a pending action are needed; without either, the call returns
        // silently.
        val selfie = lastSelfieFile ?: return
        val action = _pendingAction.value ?: return
        if (!requireLocation()) return
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Only "check_in" selects check-in; any other stored action goes to check-out.
                val result = if (action == "check_in") {
                    repository.checkInWithPin(selfie, currentLat, currentLng, currentAddr, pin, currentAccuracy, currentIsMock)
                } else {
                    repository.checkOutWithPin(selfie, currentLat, currentLng, currentAddr, pin, currentAccuracy, currentIsMock)
                }
                result
                    .onSuccess {
                        _faceVerifyFailed.value = false
                        _pendingAction.value = null
                        val label = if (action == "check_in") "Check-in" else "Check-out"
                        _message.value = "$label berhasil! (PIN)"
                        loadToday()
                    }
                    .onFailure { _message.value = it.message ?: "PIN salah, coba lagi" }
            } catch (e: Exception) {
                _message.value = "Error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /** Petakan error absen-selfie ke pesan untuk pengguna. */
    private fun handleSelfieFailure(err: Throwable, action: String) {
        // Only FaceVerifyException opens the PIN path; a face that is not detected or any other
        // error just posts a message.
        when (err) {
            is FaceVerifyException -> {
                _pendingAction.value = action
                _faceVerifyFailed.value = true
                _message.value = "Wajah tidak cocok dengan yang terdaftar — ambil ulang foto, pastikan kamu sendiri yang absen"
            }
            is FaceNotDetectedException -> {
                _message.value = "Wajah tidak terdeteksi, ambil ulang dengan jelas"
            }
            else -> _message.value = err.message
        }
    }

    private fun displayTime(timestamp: String?): String {
        if (timestamp.isNullOrBlank()) return "--:--"
        // An offset timestamp is converted to the device zone, so 01:30 at UTC shows as 08:30 in a
        // UTC+7 zone; a timestamp without an offset is formatted as written, and anything
        // unparseable gives "--:--".
        return runCatching { OffsetDateTime.parse(timestamp).atZoneSameInstant(ZoneId.systemDefault()).format(HHMM) }
            .recoverCatching { LocalDateTime.parse(timestamp).format(HHMM) }
            .getOrDefault("--:--")
    }

    /**
     * Clearing both makes retryWithPin a no-op until the next face mismatch.
     */
    fun dismissFaceVerifyFailed() {
        _faceVerifyFailed.value = false
        _pendingAction.value = null
    }

    /**
     * The message is a single slot: the UI clears it after showing it, and a newer message
     * replaces an unread one.
     */
    fun clearMessage() { _message.value = null }

    fun setMessage(msg: String) { _message.value = msg }

    companion object {
        /**
         * Formats times on a 24-hour clock with leading zeros, for example 08:05.
         */
        private val HHMM = DateTimeFormatter.ofPattern("HH:mm")
    }
}
