package com.aldazo.sales.ui.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.model.Notification
import com.aldazo.sales.data.repository.NotificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Kotak notifikasi dan jumlah belum dibaca. [chime] berbunyi sekali tiap muat ulang yang
 * menemukan notifikasi belum dibaca yang baru (bukan pada muatan pertama).
 */
@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val repository: NotificationRepository,
) : ViewModel() {
    private val _notifications = MutableStateFlow<List<Notification>>(emptyList())
    val notifications: StateFlow<List<Notification>> = _notifications.asStateFlow()

    private val _unreadCount = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = _unreadCount.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _chime = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val chime: SharedFlow<Unit> = _chime.asSharedFlow()

    /** Ids seen so far; null until the first successful load. */
    private var seenIds: Set<String>? = null

    init { load() }

    /** Without [force], does nothing once a load has succeeded. */
    fun load(force: Boolean = false) {
        if (!force && seenIds != null) return
        viewModelScope.launch {
            _isLoading.value = true
            repository.getNotifications().onSuccess { list ->
                val seen = seenIds
                if (seen != null && list.any { !it.read && it.id !in seen }) _chime.tryEmit(Unit)
                seenIds = list.mapTo(HashSet()) { it.id }
                _notifications.value = list
                _error.value = null
            }.onFailure { _error.value = it.message ?: "Gagal memuat notifikasi" }
            repository.unreadCount().onSuccess { _unreadCount.value = it }
            _isLoading.value = false
        }
    }

    fun markRead(id: String) {
        viewModelScope.launch {
            repository.markRead(id).onSuccess {
                _notifications.value = _notifications.value.map { if (it.id == id) it.copy(read = true) else it }
                _unreadCount.value = (_unreadCount.value - 1).coerceAtLeast(0)
            }
        }
    }

    fun markAllRead() {
        viewModelScope.launch {
            repository.markAllRead().onSuccess {
                _notifications.value = _notifications.value.map { it.copy(read = true) }
                _unreadCount.value = 0
            }
        }
    }
}
