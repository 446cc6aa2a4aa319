/*
 * Holds the app's update state as a StateFlow for observers: start subscribes once to the update
 * triggers, each trigger calls checkNow, and each check fetches the version info on an IO
 * coroutine and rewrites the state. dismissOptional clears an optional offer only. A fetch that
 * throws or returns an unsuccessful response leaves the previous state untouched.
 */
package com.aldazo.sales.data.update

import com.aldazo.sales.BuildConfig
import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.api.UpdateInterceptor
import com.aldazo.sales.data.model.AppVersionResponse
import com.aldazo.sales.data.socket.ChatSocketClient
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Compares this build with GET app/version. Checks on [start], on an `app_update` frame of the
 * chat socket and when the server answers 426 (UpdateInterceptor). A build below min_build (or a
 * newer build marked force) is a mandatory update; a newer build is optional until dismissed.
 */
@Singleton
class AppUpdateManager @Inject constructor(
    private val socket: ChatSocketClient,
    private val apiService: ApiService,
) {
    sealed interface State {
        data object None : State
        data class Available(val info: AppVersionResponse, val mandatory: Boolean) : State
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so the trigger listener and
     * later checks keep running.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val _state = MutableStateFlow<State>(State.None)
    val state: StateFlow<State> = _state

    private var started = false
    /**
     * Volatile because dismissOptional writes it on the caller's thread while checks read it on IO
     * threads; 0 until an optional build is dismissed.
     */
    @Volatile private var dismissedBuild = 0

    @Synchronized
    fun start() {
        if (started) return
        started = true
        merge(socket.events.filter { it.type == "app_update" }, UpdateInterceptor.updateRequired.filter { it })
            .onEach { checkNow() }.launchIn(scope)
        socket.ensureConnected()
        checkNow()
    }

    fun checkNow() {
        scope.launch {
            val info = runCatching { apiService.getAppVersion() }.getOrNull()
                ?.takeIf { it.isSuccessful }?.body() ?: return@launch
            val current = BuildConfig.VERSION_CODE
            val newer = info.latestBuild > current
            _state.value = when {
                // With current build 40: minBuild 42 gives mandatory; minBuild 38, latest 45 and
                // force also give mandatory; without force it is optional, or None once 45 was
                // dismissed.
                info.minBuild > current || (info.force && newer) -> State.Available(info, true)
                newer && info.latestBuild != dismissedBuild -> State.Available(info, false)
                else -> State.None
            }
        }
    }

    fun dismissOptional() {
        val s = _state.value as? State.Available ?: return
        if (s.mandatory) return
        dismissedBuild = s.info.latestBuild
        _state.value = State.None
    }
}
