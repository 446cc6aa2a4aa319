/*
 * Exposes home-screen state as flows: it passes through the user and tenant values, caches
 * settings flows with defaults, and derives today's attendance summary from the stored attendance
 * log and the configured work start. The attendance gate then joins the settings policy flags with
 * whether that summary has a check-in. Creating the view model asks both repositories to refresh
 * from the server. The short history fills only when loadRecentAttendance is called. Timestamps
 * are read in the Asia/Jakarta zone, and entries not dated today there are dropped.
 */
package com.aldazo.sales.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.local.WorkHours
import com.aldazo.sales.data.model.Attendance
import com.aldazo.sales.data.model.AttendanceDay
import com.aldazo.sales.data.model.User
import com.aldazo.sales.data.repository.AttendanceRepository
import com.aldazo.sales.data.repository.AuthRepository
import com.aldazo.sales.data.repository.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository,
    private val attendanceRepository: AttendanceRepository
) : ViewModel() {

    val user: Flow<User?> = authRepository.user
    val tenantSlug: Flow<String?> = authRepository.tenantSlug
    val tenantPlan: Flow<String?> = authRepository.tenantPlan

    /**
     * Each cached flow keeps its upstream running for 5 seconds after the last collector leaves,
     * so a quick resubscription reuses it. Until the repository emits, work hours read 08:00 to
     * 17:00.
     */
    val workHours: StateFlow<WorkHours> = settingsRepository.workHours.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), WorkHours("08:00", "17:00")
    )

    val features: StateFlow<Set<String>> = settingsRepository.features.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet()
    )

    val mobileAccess: StateFlow<Map<String, List<String>>> = settingsRepository.mobileAccess.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap()
    )

    /** Today's check-in/check-out (WIB), with lateness against the configured work start. */
    val attendanceToday: StateFlow<AttendanceToday> = combine(
        attendanceRepository.observeTodayAttendance(), workHours
    ) { logs: List<Attendance>, hours: WorkHours ->
        val checkIn = logs.filter { it.type == "check_in" }
            .mapNotNull { parseLocalTime(it.timestamp) }
            .maxOrNull()
        // For each type, the latest parsable timestamp from today wins. For example, check-ins at
        // 07:55 and 08:10 show 08:10. Entries that fail to parse or fall on another day are
        // skipped.
        val checkOut = logs.filter { it.type == "check_out" }
            .mapNotNull { parseLocalTime(it.timestamp) }
            .maxOrNull()
        // The result is null when there is no check-in. It is false when workStart is not strict
        // HH:mm, because parseHmm then returns null. Seconds count: with a start of 08:00, a
        // check-in at 08:00:30 is late, but 08:00:00 is not.
        val isLate = checkIn?.let { time ->
            runCatching {
                val start = parseHmm(hours.workStart)
                start != null && time.toLocalTime().isAfter(start)
            }.getOrNull()
        }
        AttendanceToday(
            checkIn?.format(DISPLAY_FMT) ?: "--:--",
            checkOut?.format(DISPLAY_FMT) ?: "--:--",
            isLate,
            checkIn != null,
            checkOut != null
        )
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), AttendanceToday("--:--", "--:--", null)
    )

    /** Attendance policy snapshot combined with today's check-in state. */
    val attendanceGate: StateFlow<AttendanceGate> = combine(
        settingsRepository.attendanceFaceRequired,
        settingsRepository.attendanceRequiredForVisit,
        settingsRepository.settingsLoaded,
        attendanceToday
    ) { faceRequired, requiredForVisit, settingsLoaded, today ->
        AttendanceGate(faceRequired, requiredForVisit, settingsLoaded, today.hasCheckedIn)
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000),
        AttendanceGate(faceRequired = false, requiredForVisit = false, settingsLoaded = false, hasCheckedIn = false)
    )

    /** Riwayat absensi singkat — maksimal 5 hari yang ada absensinya. */
    private val _recentAttendance = MutableStateFlow<List<AttendanceDay>>(emptyList())
    val recentAttendance: StateFlow<List<AttendanceDay>> = _recentAttendance.asStateFlow()

    /** Muat 30 hari terakhir lalu simpan 5 hari pertama yang ada absensinya. */
    fun loadRecentAttendance() {
        viewModelScope.launch {
            val today = LocalDate.now(WIB)
            // The window runs from 30 days before today to today in WIB, passed as ISO date
            // strings. The first five days with attendance are kept in the order the repository
            // returns them. On failure, the previous list stays.
            attendanceRepository.fetchAttendanceCalendar(today.minusDays(30).toString(), today.toString())
                .onSuccess { days ->
                    _recentAttendance.value = days.filter { it.hasAttendance }.take(5)
                }
        }
    }

    init {
        // Refresh company settings and today's attendance from the server on start
        viewModelScope.launch { settingsRepository.refresh() }
        // The two refreshes run as separate coroutines, so neither waits for the other.
        viewModelScope.launch { attendanceRepository.refreshTodayAttendance() }
    }

    companion object {
        private val WIB = ZoneId.of("Asia/Jakarta")
        private val DISPLAY_FMT = DateTimeFormatter.ofPattern("HH:mm")

        /** Ubah timestamp ke waktu lokal WIB; null jika kosong, tidak valid, atau bukan hari ini. */
        private fun parseLocalTime(timestamp: String?): LocalDateTime? {
            if (timestamp.isNullOrBlank()) return null
            // Offset timestamps are shifted to WIB; for example, 01:30 at +00:00 becomes 08:30. If
            // that parse fails, the string is read as a zone-less local date-time and treated as
            // already in WIB.
            val local = runCatching {
                OffsetDateTime.parse(timestamp).atZoneSameInstant(WIB).toLocalDateTime()
            }.recoverCatching {
                LocalDateTime.parse(timestamp)
            }.getOrNull() ?: return null
            // Hanya hitung/tampilkan untuk hari ini (WIB)
            return if (local.toLocalDate() == LocalDate.now(WIB)) local else null
        }

        /**
         * The value needs two-digit hour and minute, such as "08:00". Input like "8:00" or
         * "08:00:00" gives null.
         */
        private fun parseHmm(value: String): LocalTime? =
            runCatching { LocalTime.parse(value, DISPLAY_FMT) }.getOrNull()
    }
}
