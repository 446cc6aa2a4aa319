/*
 * Drives one chat room screen by loading the conversation detail and the newest page of messages,
 * then keeping the list current from socket events. Outgoing messages are appended at once with
 * SENDING status under a "tmp-" id, and merge swaps them for the server copy when the send
 * response or the socket echo carries the matching clientTempId, whichever comes first. Typing
 * indicators flow both ways: onTyping sends start and a debounced stop, while incoming typing
 * events show a name that clears itself. Each list change publishes a new list to its StateFlow.
 */
package com.aldazo.sales.ui.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldazo.sales.data.local.TokenManager
import com.aldazo.sales.data.model.ChatConversationDetailDto
import com.aldazo.sales.data.model.ChatMessageDto
import com.aldazo.sales.data.model.ChatMessageUi
import com.aldazo.sales.data.model.ChatTypingPayload
import com.aldazo.sales.data.model.SendMessageReq
import com.aldazo.sales.data.model.SendStatus
import com.aldazo.sales.data.repository.ChatRepository
import com.aldazo.sales.data.socket.ChatSocketClient
import com.aldazo.sales.data.socket.ChatSocketEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** ViewModel ruang chat — pesan optimistik (clientTempId) + reconciliation event socket. */
@HiltViewModel
class ChatRoomViewModel @Inject constructor(
    private val repo: ChatRepository,
    private val socket: ChatSocketClient,
    tokenManager: TokenManager,
    savedState: SavedStateHandle,
) : ViewModel() {

    val conversationId: String = savedState["conversationId"] ?: ""
    /**
     * Used to ignore our own typing events and to skip marking our own messages as read.
     */
    val meId: String = tokenManager.currentUser()?.id ?: ""
    val connected: StateFlow<Boolean> = socket.connected

    private val _detail = MutableStateFlow<ChatConversationDetailDto?>(null)
    val detail: StateFlow<ChatConversationDetailDto?> = _detail.asStateFlow()

    private val _messages = MutableStateFlow<List<ChatMessageUi>>(emptyList())
    val messages: StateFlow<List<ChatMessageUi>> = _messages.asStateFlow()

    private val _hasMore = MutableStateFlow(false)
    val hasMore: StateFlow<Boolean> = _hasMore.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /** Nama peserta yang sedang mengetik. */
    private val _typingName = MutableStateFlow<String?>(null)
    val typingName: StateFlow<String?> = _typingName.asStateFlow()

    private var typingStopJob: Job? = null
    private var typingClearJob: Job? = null

    init {
        socket.ensureConnected()
        loadInitial()
        // Runs inside viewModelScope, so collection continues until the ViewModel is cleared.
        viewModelScope.launch { socket.events.collect { onEvent(it) } }
    }

    /**
     * Falls back to "Seseorang" while detail has not loaded or when the sender is not among the
     * participants.
     */
    private fun nameFor(userId: String): String =
        _detail.value?.participants?.firstOrNull { it.userId == userId }?.name ?: "Seseorang"

    fun loadInitial() = viewModelScope.launch {
        _loading.value = true
        repo.conversation(conversationId).onSuccess { _detail.value = it }
        repo.messages(conversationId, limit = 30).onSuccess { page ->
            _messages.value = page.asReversed().map { ChatMessageUi(it) } // lama → baru
            // A full page of 30 means more may exist. If exactly 30 remain, hasMore stays true and
            // the next loadOlder gets an empty page, which sets it false.
            _hasMore.value = page.size >= 30
            // Marks the conversation read up to the newest loaded message.
            _messages.value.lastOrNull()?.let { repo.markRead(conversationId, it.msg.id) }
        }
        _loading.value = false
    }

    fun loadOlder() = viewModelScope.launch {
        // The oldest createdAt is the paging cursor, so an empty list has nothing to page from.
        val oldest = _messages.value.firstOrNull()?.msg?.createdAt ?: return@launch
        repo.messages(conversationId, before = oldest, limit = 30).onSuccess { page ->
            _messages.value = page.asReversed().map { ChatMessageUi(it) } + _messages.value
            _hasMore.value = page.size >= 30
        }
    }

    private fun onEvent(e: ChatSocketEvent) {
        when (e.type) {
            "message" -> {
                val m = socket.parse(e.payload, ChatMessageDto::class.java) ?: return
                // Events for other conversations on the shared socket are dropped.
                if (m.conversationId != conversationId) return
                merge(m)
                // Only messages from others are marked read. Our own echoes only reconcile the
                // list.
                if (m.senderId != meId) viewModelScope.launch { repo.markRead(conversationId, m.id) }
            }
            "typing" -> {
                val t = socket.parse(e.payload, ChatTypingPayload::class.java) ?: return
                if (t.conversationId != conversationId || t.userId == meId) return
                if (t.isTyping) {
                    _typingName.value = nameFor(t.userId)
                    typingClearJob?.cancel()
                    // Each typing=true restarts the 4 s timer. For example, events at 0 s and 3 s
                    // clear the name at 7 s unless a stop arrives first.
                    typingClearJob = viewModelScope.launch { delay(4_000); _typingName.value = null }
                } else {
                    _typingName.value = null
                }
            }
        }
    }

    /** Sisipkan / selaraskan pesan masuk dengan daftar lokal (cocokkan clientTempId). */
    private fun merge(m: ChatMessageDto) {
        val current = _messages.value.toMutableList()
        // An optimistic entry has id and clientTempId both equal to tempId, so either test finds
        // it. The null check keeps a missing clientTempId from matching entries that also lack
        // one.
        val pendingIdx = current.indexOfFirst {
            it.msg.id == m.clientTempId ||
                (m.clientTempId != null && it.msg.clientTempId == m.clientTempId)
        }
        when {
            // Replaces the pending entry in place, so it keeps its position in the list.
            pendingIdx >= 0 -> current[pendingIdx] = ChatMessageUi(m, SendStatus.SENT)
            // With no pending match, a message already present by server id is ignored, so a
            // repeated delivery adds no second copy.
            current.any { it.msg.id == m.id } -> return
            else -> current.add(ChatMessageUi(m, SendStatus.SENT))
        }
        _messages.value = current
    }

    fun onTyping() {
        socket.sendTyping(conversationId, true)
        typingStopJob?.cancel()
        // Every call cancels the pending stop, so the stop is sent 1.5 s after the last keystroke.
        typingStopJob = viewModelScope.launch {
            delay(1_500)
            socket.sendTyping(conversationId, false)
        }
    }

    /** Kirim pesan secara optimistik; ditandai FAILED bila pengiriman gagal. */
    fun send(
        text: String,
        attachmentPath: String? = null,
        attachmentName: String? = null,
        mime: String? = null,
        type: String = "text",
    ) {
        val trimmed = text.trim()
        // Blank text is allowed only when an attachment is present.
        if (trimmed.isEmpty() && attachmentPath == null) return
        // Serves as both the local id and the clientTempId that merge matches on later.
        val tempId = "tmp-${System.currentTimeMillis()}"
        val optimistic = ChatMessageDto(
            id = tempId,
            conversationId = conversationId,
            senderId = meId,
            senderName = "Saya",
            type = type,
            body = trimmed,
            attachmentPath = attachmentPath,
            attachmentName = attachmentName,
            attachmentMime = mime,
            createdAt = nowIso(),
            clientTempId = tempId,
        )
        // Appended as the newest item before any network call, so the UI shows it at once.
        _messages.value = _messages.value + ChatMessageUi(optimistic, SendStatus.SENDING)
        viewModelScope.launch {
            val res = repo.send(
                conversationId,
                SendMessageReq(type, trimmed, attachmentPath, attachmentName, mime, tempId),
            )
            // merge replaces the SENDING entry found by tempId with the server message.
            res.onSuccess { merge(it) }
            res.onFailure {
                // Only the status changes. The entry stays in the list so the failure can be
                // shown.
                _messages.value = _messages.value.map { u ->
                    if (u.msg.id == tempId) u.copy(status = SendStatus.FAILED) else u
                }
            }
        }
    }

    private fun nowIso(): String = Instant.now().toString()

    /** Upload lampiran lalu kirim sebagai pesan. */
    fun uploadAndSend(file: File, mime: String, name: String) {
        // Any mime starting with image/ becomes an image message. Everything else becomes a file
        // message.
        val type = if (mime.startsWith("image/")) "image" else "file"
        val tempId = "tmp-${System.currentTimeMillis()}"
        val optimistic = ChatMessageDto(
            id = tempId, conversationId = conversationId, senderId = meId, senderName = "Saya",
            type = type, body = "", attachmentPath = if (type == "image") file.absolutePath else null,
            attachmentName = name, attachmentMime = mime, createdAt = nowIso(), clientTempId = tempId,
        )
        _messages.value = _messages.value + ChatMessageUi(optimistic, SendStatus.SENDING)
        // A single handler marks the entry FAILED, whether the upload or the later send fails.
        val fail = {
            _messages.value = _messages.value.map {
                if (it.msg.id == tempId) it.copy(status = SendStatus.FAILED) else it
            }
        }
        viewModelScope.launch {
            // The upload must succeed first, because its returned path is what the send request
            // carries.
            repo.uploadAttachment(file, mime).fold(
                onSuccess = { path ->
                    val res = repo.send(conversationId, SendMessageReq(type, "", path, name, mime, tempId))
                    res.onSuccess { merge(it) }
                        .onFailure { fail() }
                },
                onFailure = { fail() },
            )
        }
    }
}
