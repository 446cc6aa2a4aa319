/*
 * Keeps the home chat badge count as the sum of unread counts over all conversations. The count is
 * fetched once when the view model is created and again on each socket "message" event whose
 * sender is not the current user. The screen can also call refresh directly.
 */
package com.aldazo.sales.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.local.TokenManager
import com.aldazo.sales.data.model.ChatMessageDto
import com.aldazo.sales.data.repository.ChatRepository
import com.aldazo.sales.data.socket.ChatSocketClient
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Total pesan chat belum dibaca untuk badge beranda; dihitung ulang tiap pesan masuk dari orang lain. */
@HiltViewModel
class ChatBadgeViewModel @Inject constructor(
    private val repo: ChatRepository,
    private val socket: ChatSocketClient,
    private val tokenManager: TokenManager,
) : ViewModel() {

    /**
     * Starts at 0, so no badge shows until the first successful fetch.
     */
    private val _unread = MutableStateFlow(0)
    val unread: StateFlow<Int> = _unread.asStateFlow()

    init {
        socket.ensureConnected()
        refresh()
        viewModelScope.launch {
            // Skips events of other types, payloads that parse to null, and messages sent by the
            // current user.
            socket.events.collect { e ->
                if (e.type != "message") return@collect
                val m = socket.parse(e.payload, ChatMessageDto::class.java) ?: return@collect
                if (m.senderId != tokenManager.currentUser()?.id) refresh()
            }
        }
    }

    /**
     * Each call starts its own fetch. On failure nothing is assigned, so the previous count stays.
     * The unread counts are summed before converting to Int, so a sum of 3 and 4 gives 7.
     */
    fun refresh() {
        viewModelScope.launch {
            repo.conversations().onSuccess { list -> _unread.value = list.sumOf { it.unreadCount }.toInt() }
        }
    }
}
