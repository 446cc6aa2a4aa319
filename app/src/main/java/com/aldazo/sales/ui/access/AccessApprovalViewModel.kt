/*
 * Fetches pending access requests into a state flow and lets the user approve or reject each one.
 * A successful decision drops that item from the local list instead of reloading it. Failures
 * become one nullable message, which the UI clears with clearMessage after showing it. Server
 * errors prefer the JSON "message" text over a fixed fallback.
 */
package com.aldazo.sales.ui.access

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.AccessRequestItem
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.inject.Inject

@HiltViewModel
class AccessApprovalViewModel @Inject constructor(
    private val api: ApiService,
) : ViewModel() {

    private val _requests = MutableStateFlow<List<AccessRequestItem>>(emptyList())
    val requests: StateFlow<List<AccessRequestItem>> = _requests.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    fun clearMessage() { _message.value = null }

    fun load() {
        viewModelScope.launch {
            _loading.value = true
            try {
                val res = api.getAccessRequests()
                if (res.isSuccessful) {
                    // A successful response with no body or no data replaces any earlier list with
                    // an empty one.
                    _requests.value = res.body()?.data ?: emptyList()
                } else {
                    _message.value = errorMessage(res.errorBody()?.string(), "Gagal memuat permintaan")
                }
            } catch (_: Exception) {
                _message.value = "Gagal memuat permintaan (jaringan)"
            } finally {
                // Runs after success, HTTP error or exception alike, so the spinner always turns
                // off.
                _loading.value = false
            }
        }
    }

    fun approve(id: String) = decide(id, approve = true)

    fun reject(id: String) = decide(id, approve = false)

    /**
     * Unlike load, this does not set the loading flag.
     */
    private fun decide(id: String, approve: Boolean) {
        viewModelScope.launch {
            try {
                val res = if (approve) api.approveAccess(id) else api.rejectAccess(id)
                if (res.isSuccessful) {
                    // Reads the list as it is when the reply arrives, so removals finished
                    // meanwhile are kept. Every entry with a matching id is removed.
                    _requests.value = _requests.value.filterNot { it.id == id }
                    _message.value = if (approve) "Akses disetujui" else "Akses ditolak"
                } else {
                    _message.value = errorMessage(res.errorBody()?.string(), "Gagal memproses")
                }
            } catch (_: Exception) {
                _message.value = "Gagal memproses (jaringan)"
            }
        }
    }

    // Takes the "message" field of a JSON error body, or the fallback when it is missing, blank or unparsable.
    private fun errorMessage(errBody: String?, fallback: String): String {
        if (errBody.isNullOrBlank()) return fallback
        // A body that is not a JSON object, such as an HTML error page, throws here and yields the
        // fallback.
        return try { JSONObject(errBody).optString("message").ifBlank { fallback } } catch (_: Throwable) { fallback }
    }
}
