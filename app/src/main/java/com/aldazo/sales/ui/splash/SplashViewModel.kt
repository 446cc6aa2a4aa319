/*
 * Decides at startup whether the app must be updated before use. The init block starts a single
 * check that moves state from Checking to Required or UpToDate, and awaitDecision suspends callers
 * until that move happens.
 */
package com.aldazo.sales.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldazo.sales.BuildConfig
import com.aldazo.sales.data.api.ApiService

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val apiService: ApiService,
) : ViewModel() {

    sealed interface UpdateCheck {
        data object Checking : UpdateCheck
        data class Required(val downloadUrl: String) : UpdateCheck
        data object UpToDate : UpdateCheck
    }

    private val _state = MutableStateFlow<UpdateCheck>(UpdateCheck.Checking)
    val state: StateFlow<UpdateCheck> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            _state.value = runCheck()
        }
    }

    private suspend fun runCheck(): UpdateCheck {
        // Timeout hard 3.5s.
        val info = try {
            // A timeout, HTTP error, missing body or thrown exception all yield null, which falls
            // back to UpToDate so a failed check does not stop startup.
            withTimeoutOrNull(VERSION_CHECK_TIMEOUT_MS) {
                val resp = apiService.getAppVersion()
                if (resp.isSuccessful) resp.body() else null
            }
        } catch (_: Exception) {
            null
        } ?: return UpdateCheck.UpToDate

        // Build code aplikasi saat ini.
        val current = BuildConfig.VERSION_CODE
        // An update is required only when minBuild is positive and above this build's code and the
        // URL is nonblank; e.g. minBuild 12 with build 10 gives Required.
        return if (info.minBuild > 0 && current < info.minBuild && info.downloadUrl?.trim().orEmpty().isNotBlank()) {
            UpdateCheck.Required(info.downloadUrl!!.trim())
        } else {
            UpdateCheck.UpToDate
        }
    }

    suspend fun awaitDecision(): UpdateCheck = state.first { it != UpdateCheck.Checking }

    companion object {
        private const val VERSION_CHECK_TIMEOUT_MS = 3500L
    }
}
