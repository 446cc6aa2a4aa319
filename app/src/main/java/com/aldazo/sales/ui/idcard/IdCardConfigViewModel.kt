/*
 * Wraps the ID card configuration request of the injected ApiService in a Hilt ViewModel that
 * keeps no state, so each fetch call makes a new request.
 */
package com.aldazo.sales.ui.idcard

import androidx.lifecycle.ViewModel
import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.IdCardConfigResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

@HiltViewModel
class IdCardConfigViewModel @Inject constructor(
    private val api: ApiService,
) : ViewModel() {
    // Any failure other than cancellation, including reading the response, yields null.
    suspend fun fetch(): IdCardConfigResponse? {
        return runCatching {
            val resp = api.getIdCardConfig()
            // A non-2xx response and a successful response with no body both give null.
            if (resp.isSuccessful) resp.body() else null
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    }
}
