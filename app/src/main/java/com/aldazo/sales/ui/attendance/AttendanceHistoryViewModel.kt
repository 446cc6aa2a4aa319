/*
 * Loads the current month's attendance, from the first of the month up to today in the
 * Asia/Jakarta zone, and exposes it as a days StateFlow alongside a loading flag for the UI to
 * observe. load runs once at construction and can be called again to refresh. Each call runs in
 * viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.aldazo.sales.ui.attendance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldazo.sales.data.model.AttendanceDay
import com.aldazo.sales.data.repository.AttendanceRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.ZoneId

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AttendanceHistoryViewModel @Inject constructor(
    private val attendanceRepository: AttendanceRepository
) : ViewModel() {

    /**
     * Starts empty and is only replaced when a fetch succeeds, so a failed fetch keeps whatever
     * list was shown before.
     */
    private val _days = MutableStateFlow<List<AttendanceDay>>(emptyList())
    val days: StateFlow<List<AttendanceDay>> = _days.asStateFlow()

    /**
     * Starts true so the UI shows loading before the first fetch finishes.
     */
    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _loading.value = true
            val zone = ZoneId.of("Asia/Jakarta")
            val now = LocalDate.now(zone)
            // If today is the 17th, the range runs from the 1st to the 17th. LocalDate.toString
            // passes both ends as ISO yyyy-MM-dd strings.
            val firstDay = now.withDayOfMonth(1)

            attendanceRepository.fetchAttendanceCalendar(firstDay.toString(), now.toString())
                .onSuccess { _days.value = it }

            // Cleared whether or not the fetch succeeded.
            _loading.value = false
        }
    }
}
