/*
 * Keeps at most one OkHttp WebSocket in ws, guarded by this instance's lock: ensureConnected and
 * disconnect set shouldRun, connect opens a socket with the stored token, and the listener decodes
 * each text frame into a ChatSocketEvent for events. When the current socket closes or fails,
 * reconnect clears it and, while shouldRun holds, schedules a delayed connect on the IO scope.
 * connected turns true on open and false when the current socket drops.
 */
package com.aldazo.sales.data.socket

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.aldazo.sales.data.local.TokenManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Persistent, JWT-authenticated WebSocket to /ws/chat. Reconnects with a
 * linearly growing delay while running. Exposes incoming events to the chat UI.
 *
 * Payloads are kept as Gson JsonElement; callers turn them into their own
 * types with [parse].
 */
@Singleton
class ChatSocketClient @Inject constructor(
    private val tokenManager: TokenManager
) {
    /**
     * If a ping gets no pong, OkHttp fails the socket, which reaches onFailure and starts a
     * reconnect.
     */
    private val client = OkHttpClient.Builder()
        .pingInterval(25, TimeUnit.SECONDS)
        .build()
    private val gson = Gson()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * No replay; tryEmit drops an event once 64 are buffered behind a slow collector.
     */
    private val _events = MutableSharedFlow<ChatSocketEvent>(extraBufferCapacity = 64)
    val events: SharedFlow<ChatSocketEvent> = _events

    private val _connected = MutableStateFlow(false)
    val connected: StateFlow<Boolean> = _connected

    private var ws: WebSocket? = null
    private var retry = 0
    private var shouldRun = false

    /** Idempotent: connects if a token exists and we're not already up. */
    @Synchronized
    fun ensureConnected() {
        // With no stored token, connect leaves ws null, so a later call tries again.
        if (ws != null) return
        shouldRun = true
        connect()
    }

    private fun connect() {
        val token = tokenManager.currentToken() ?: return
        // The first "http" becomes "ws" (https gives wss), then a trailing api/v1/ and slash are
        // cut off.
        val base = (System.getProperty("orion.api.base") ?: "https://api.fieldsales.example/api/v1/").replaceFirst("http", "ws")
            .removeSuffix("api/v1/").removeSuffix("/")
        val req = Request.Builder().url("$base/ws/chat?token=$token").build()
        // ws is set before the handshake ends, so a pending socket already counts as up.
        ws = client.newWebSocket(req, listener)
    }

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            _connected.value = true
            retry = 0
        }
        override fun onMessage(webSocket: WebSocket, text: String) {
            runCatching { gson.fromJson(text, ChatSocketEvent::class.java) }
                .getOrNull()?.let { _events.tryEmit(it) }
        }
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // The identity check ignores callbacks from a socket that disconnect or a newer
            // connect has replaced.
            synchronized(this@ChatSocketClient) { if (webSocket === ws) reconnect() }
        }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(this@ChatSocketClient) { if (webSocket === ws) reconnect() }
        }
    }

    private fun reconnect() {
        _connected.value = false
        ws = null
        if (!shouldRun) return
        // retry resets only in onOpen, so consecutive failures keep raising it up to 6.
        retry = (retry + 1).coerceAtMost(6)
        val delayMs = retry * 1000L // 1s,2s,3s ... capped 6s
        scope.launch {
            delay(delayMs)
            // Rechecked under the lock because disconnect or ensureConnected may have run during
            // the delay.
            synchronized(this@ChatSocketClient) { if (shouldRun && ws == null) connect() }
        }
    }

    private fun send(type: String, payload: Map<String, Any?>) {
        // Does nothing while no socket exists; the boolean from send is ignored.
        ws?.send(gson.toJson(mapOf("type" to type, "payload" to payload)))
    }

    fun sendTyping(conversationId: String, isTyping: Boolean) =
        send("typing", mapOf("conversation_id" to conversationId, "is_typing" to isTyping))

    fun sendRead(conversationId: String, lastMessageId: String) =
        send("read", mapOf("conversation_id" to conversationId, "last_message_id" to lastMessageId))

    /** Parse an event payload into the caller's DTO type. */
    fun <T> parse(payload: JsonElement?, clazz: Class<T>): T? =
        payload?.let { runCatching { gson.fromJson(it, clazz) }.getOrNull() }

    @Synchronized
    fun disconnect() {
        // Cleared before closing so neither the close callback nor a pending delayed connect
        // reopens.
        shouldRun = false
        ws?.close(1000, null)
        ws = null
    }
}
