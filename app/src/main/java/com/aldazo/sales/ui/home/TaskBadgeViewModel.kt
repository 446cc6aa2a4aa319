/*
 * Holds the number of the user's tasks whose status is not "completed". It loads once on creation
 * and again on each refresh call.
 */
package com.aldazo.sales.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.api.ApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Ekspos jumlah tugas yang belum selesai. */
@HiltViewModel
class TaskBadgeViewModel @Inject constructor(
    private val api: ApiService,
) : ViewModel() {

    private val _pending = MutableStateFlow(0)
    val pending: StateFlow<Int> = _pending.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            runCatching {
                val resp = api.getMyTasks()
                // An unsuccessful response sets the count to 0, and a missing body counts as no
                // tasks. A thrown exception leaves the previous count unchanged.
                if (resp.isSuccessful) {
                    (resp.body()?.data ?: emptyList())
                        .count { it.status != "completed" }
                } else {
                    0
                }
            }.getOrNull()?.let { _pending.value = it }
        }
    }
}
