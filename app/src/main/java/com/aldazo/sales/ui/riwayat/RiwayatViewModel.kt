/*
 * Loads check-in and sales history for one outlet through RiwayatRepository and publishes each
 * result in its own read-only StateFlow. Both loaders share the loading and error flows, so
 * whichever call finishes last sets loading to false, even if the other call is still running.
 */
package com.aldazo.sales.ui.riwayat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldazo.sales.data.model.CheckinHistoryResponse
import com.aldazo.sales.data.model.SalesHistoryResponse
import com.aldazo.sales.data.repository.RiwayatRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RiwayatViewModel @Inject constructor(
    private val repository: RiwayatRepository,
) : ViewModel() {
    private val _checkin = MutableStateFlow<CheckinHistoryResponse?>(null)
    val checkin: StateFlow<CheckinHistoryResponse?> = _checkin.asStateFlow()

    private val _sales = MutableStateFlow<SalesHistoryResponse?>(null)
    val sales: StateFlow<SalesHistoryResponse?> = _sales.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /**
     * Holds the failure message of the latest load; each load clears it at start, and it stays
     * null if the exception has no message.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    fun loadCheckin(outletId: String) {
        viewModelScope.launch {
            _loading.value = true
            _error.value = null
            // On failure the previous check-in result stays in place rather than being reset to
            // null.
            repository.checkinHistory(outletId)
                .onSuccess { _checkin.value = it }
                .onFailure { _error.value = it.message }
            _loading.value = false
        }
    }

    fun loadSales(outletId: String) {
        viewModelScope.launch {
            _loading.value = true
            _error.value = null
            repository.salesHistory(outletId)
                .onSuccess { _sales.value = it }
                .onFailure { _error.value = it.message }
            _loading.value = false
        }
    }
}
