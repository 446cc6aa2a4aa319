/*
 * Gathers a user's performance data for display. load() runs one coroutine that fetches the visit
 * summary, refreshes settings, then fetches today's activity, today's visits, the user's target
 * and a leaderboard, writing each result into its own StateFlow. The calls run one after another,
 * so each waits for the previous one. A call that returns a failure leaves its flow holding the
 * old value, and only the summary call sets error. Which leaderboard is fetched depends on the
 * current user's role name.
 */
package com.aldazo.sales.ui.performance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldazo.sales.data.local.TokenManager
import com.aldazo.sales.data.model.Leaderboard
import com.aldazo.sales.data.model.TargetAchievement
import com.aldazo.sales.data.model.TodayActivitySummary
import com.aldazo.sales.data.model.VisitSummary
import com.aldazo.sales.data.repository.SettingsRepository
import com.aldazo.sales.data.repository.VisitRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class PerformanceViewModel @Inject constructor(
    private val repository: VisitRepository,
    private val tokenManager: TokenManager,
    private val settingsRepository: SettingsRepository,
) : ViewModel() {

    private val _summary = MutableStateFlow<VisitSummary?>(null)
    val summary: StateFlow<VisitSummary?> = _summary.asStateFlow()

    private val _todaySummary = MutableStateFlow<TodayActivitySummary?>(null)
    val todaySummary: StateFlow<TodayActivitySummary?> = _todaySummary.asStateFlow()

    /**
     * WhileSubscribed(5000) keeps collecting upstream for five seconds after the last observer
     * leaves, so brief gaps such as a configuration change don't restart it; the initial value is
     * an empty set.
     */
    val features: StateFlow<Set<String>> = settingsRepository.features
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    private val _todayDone = MutableStateFlow(0)
    val todayDone: StateFlow<Int> = _todayDone.asStateFlow()

    private val _todayTotal = MutableStateFlow(0)
    val todayTotal: StateFlow<Int> = _todayTotal.asStateFlow()

    private val _leaderboard = MutableStateFlow<Leaderboard?>(null)
    val leaderboard: StateFlow<Leaderboard?> = _leaderboard.asStateFlow()

    private val _myTarget = MutableStateFlow<TargetAchievement?>(null)
    val myTarget: StateFlow<TargetAchievement?> = _myTarget.asStateFlow()

    private val _myId = MutableStateFlow<String?>(null)
    val myId: StateFlow<String?> = _myId.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    fun load() {
        viewModelScope.launch {
            // Clearing error here keeps a stale message from surviving a successful retry;
            // isLoading stays true until the last request below has returned.
            _isLoading.value = true
            _error.value = null

            repository.getSummary()
                .onSuccess { _summary.value = it }
                .onFailure { _error.value = it.message }

            settingsRepository.refresh()

            repository.getTodayActivitySummary()
                .onSuccess { _todaySummary.value = it }

            repository.getTodayVisits().onSuccess { list ->
                _todayTotal.value = list.size
                // Only the exact status checked_out counts as done, so 5 visits with 3 checked out
                // give done 3 and total 5.
                _todayDone.value = list.count { it.status == "checked_out" }
            }

            repository.getMyTarget().onSuccess { _myTarget.value = it }

            val user = tokenManager.currentUser()
            // A null user leaves myId null and falls back to the sales board.
            _myId.value = user?.id
            val board = if (isSpgRole(user?.roleName)) "spg" else "sales"
            repository.getLeaderboard(board).onSuccess { _leaderboard.value = it }

            _isLoading.value = false
        }
    }

    private fun isSpgRole(role: String?): Boolean {
        // The prefix test is case-sensitive: spg_lead matches, while SPG_lead and null do not.
        return role != null && role.startsWith("spg")
    }
}
