package com.aldazo.sales.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.push.PushTokenManager
import com.aldazo.sales.data.repository.AuthRepository
import com.aldazo.sales.data.sync.OutboxRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Drives the logout flow with an outbox safety net.
 *
 * 1. [begin] first tries to flush any queued outbox writes (best-effort).
 * 2. If queued items still remain, emit [pendingConfirm] — the UI shows a warning and waits.
 *    [confirm] proceeds; [cancel] aborts.
 * 3. If the outbox is already empty (all synced), log out immediately — no dialog.
 */
@HiltViewModel
class LogoutViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val outbox: OutboxRepository,
    private val pushTokenManager: PushTokenManager,
) : ViewModel() {

    /** Non-null = warning should be shown, holding the pending item count. */
    private val _pendingConfirm = MutableStateFlow<Int?>(null)
    val pendingConfirm: StateFlow<Int?> = _pendingConfirm.asStateFlow()

    /**
     * Set before any work and cleared only when the warning is shown or logout finishes, so
     * repeated taps on begin or confirm start no second flow.
     */
    private var busy = false

    /** Ask to log out: flush first, then either warn (items remain) or logout directly. */
    fun begin() {
        if (busy) return
        busy = true
        viewModelScope.launch {
            // Best-effort flush of queued writes before counting what is left.
            runCatching { outbox.flush() }
            // A failed count is taken as zero, so logout then goes ahead with no warning.
            val remaining = runCatching { outbox.pendingCount() }.getOrDefault(0)
            if (remaining > 0) {
                // Items still pending — warn the user.
                _pendingConfirm.value = remaining
                // Cleared here so confirm can run while the warning is up.
                busy = false
            } else {
                // All synced — log out straight away.
                doLogout()
            }
        }
    }

    /** User explicitly chose to log out despite pending items. */
    fun confirm() {
        if (busy) return
        busy = true
        _pendingConfirm.value = null
        viewModelScope.launch { doLogout() }
    }

    /** Dismiss the warning without logging out. */
    fun cancel() { _pendingConfirm.value = null }

    private suspend fun doLogout() {
        // Runs before logout; a failure here never stops logout.
        runCatching { pushTokenManager.unregister() }
        authRepository.logout()
        busy = false
        _loggedOut.emit(Unit)
    }

    /**
     * With no collector at emit time the event is dropped; the buffer of one lets emit return
     * without waiting on a slow collector.
     */
    private val _loggedOut = kotlinx.coroutines.flow.MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val loggedOut: kotlinx.coroutines.flow.SharedFlow<Unit> = _loggedOut
}
