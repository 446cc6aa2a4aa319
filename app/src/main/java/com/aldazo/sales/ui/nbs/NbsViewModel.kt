/*
 * Holds the recommendation screen's state in four read-only StateFlows (items, isLoading, error,
 * locked), each backed by a private mutable flow. Creating the model starts load. load reads the
 * tenant plan first, then either marks the screen locked or fetches recommendations from the
 * repository. A successful fetch goes into items, and any failure message goes into error.
 */
package com.aldazo.sales.ui.nbs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.local.TokenManager
import com.aldazo.sales.data.model.NbsRecommendation
import com.aldazo.sales.data.repository.VisitRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class NbsViewModel @Inject constructor(
    private val repository: VisitRepository,
    private val tokenManager: TokenManager,
) : ViewModel() {

    private val _items = MutableStateFlow<List<NbsRecommendation>>(emptyList())
    val items: StateFlow<List<NbsRecommendation>> = _items.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _locked = MutableStateFlow(false)
    val locked: StateFlow<Boolean> = _locked.asStateFlow()

    init {
        load()
    }

    /**
     * Can be called again to refresh. A failed fetch sets error but keeps the previous items on
     * screen.
     */
    fun load() {
        viewModelScope.launch {
            try {
                val plan = tokenManager.getTenantPlan().first()
                // Recommendations are only available on the enterprise plan.
                if (plan != "enterprise") {
                    _locked.value = true
                    // Returning here still runs the finally block, so isLoading ends up false even
                    // though it was never set true.
                    return@launch
                }
                _isLoading.value = true
                // Clearing the old error first means a retry that succeeds shows no stale message.
                _error.value = null
                repository.getNextBestStore(30)
                    .onSuccess { _items.value = it }
                    .onFailure { _error.value = it.message ?: "Gagal memuat rekomendasi" }
            } catch (e: Exception) {
                // Catches exceptions thrown while reading the plan or by the repository call
                // itself, as opposed to a failure it returns as a result.
                _error.value = e.message ?: "Gagal memuat rekomendasi"
            } finally {
                _isLoading.value = false
            }
        }
    }
}
