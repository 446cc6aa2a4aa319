package com.aldazo.sales.ui.billing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.BillingDto
import com.aldazo.sales.data.model.SubscriptionChangeDto
import com.aldazo.sales.data.repository.BillingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Langganan tenant (GET billing) dan riwayat perubahannya (GET billing/history). */
@HiltViewModel
class BillingViewModel @Inject constructor(
    private val repository: BillingRepository,
) : ViewModel() {
    private val _billing = MutableStateFlow<BillingDto?>(null)
    val billing: StateFlow<BillingDto?> = _billing.asStateFlow()

    private val _history = MutableStateFlow<List<SubscriptionChangeDto>>(emptyList())
    val history: StateFlow<List<SubscriptionChangeDto>> = _history.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            // The repository lets exceptions through, so they are caught here.
            runCatching { repository.getBilling().getOrThrow() }
                .onSuccess { _billing.value = it }
                .onFailure { _error.value = it.message ?: "Gagal memuat data langganan" }
            runCatching { repository.getHistory().getOrThrow() }
                .onSuccess { _history.value = it }
            _isLoading.value = false
        }
    }
}
