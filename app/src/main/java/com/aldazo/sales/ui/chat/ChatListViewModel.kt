package com.aldazo.sales.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.local.TokenManager
import com.aldazo.sales.data.model.ChatConversationDto
import com.aldazo.sales.data.model.ChatMessageDto
import com.aldazo.sales.data.repository.ChatRepository
import com.aldazo.sales.data.socket.ChatSocketClient
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Daftar obrolan + case group yang bisa digabung; pesan dari socket menggeser obrolan ke atas. */
@HiltViewModel
class ChatListViewModel @Inject constructor(
    private val repo: ChatRepository,
    private val socket: ChatSocketClient,
    private val tokenManager: TokenManager,
) : ViewModel() {

    private val _convs = MutableStateFlow<List<ChatConversationDto>>(emptyList())
    val convs: StateFlow<List<ChatConversationDto>> = _convs.asStateFlow()

    private val _cases = MutableStateFlow<List<ChatConversationDto>>(emptyList())
    val cases: StateFlow<List<ChatConversationDto>> = _cases.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    init {
        socket.ensureConnected()
        viewModelScope.launch {
            socket.events.collect { e ->
                if (e.type == "message") socket.parse(e.payload, ChatMessageDto::class.java)?.let { onMessage(it) }
            }
        }
    }

    fun load() {
        viewModelScope.launch {
            _loading.value = true
            repo.conversations().onSuccess { _convs.value = it }
            _loading.value = false
        }
    }

    fun loadCases() {
        viewModelScope.launch { repo.joinableCases().onSuccess { _cases.value = it } }
    }

    private fun onMessage(m: ChatMessageDto) {
        // A conversation not in the list yet (new DM or group) is fetched from the server.
        val c = _convs.value.firstOrNull { it.id == m.conversationId } ?: return load()
        val unread = if (m.senderId == tokenManager.currentUser()?.id) c.unreadCount else c.unreadCount + 1
        val updated = c.copy(lastMessage = m, lastMessageAt = m.createdAt, unreadCount = unread)
        _convs.value = listOf(updated) + _convs.value.filter { it.id != c.id }
    }
}
