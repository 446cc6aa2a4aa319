// Stand-in of the chat backend: conversations (direct, group, case groups), messages with paging and read marks, and the /ws/chat socket that pushes `message`, `typing` and `read` frames.
package com.aldazo.sales.stubs

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

internal fun StubServer.chatRoutes(r: Router) {
    r.get("chat/conversations") {
        db.where("chats") { meId in it.strs("members") && !it.b("archived") }.map { summary(it) }
            .sortedByDescending { it.s("last_message_at") ?: "" }
    }
    r.get("chat/cases") { db.where("chats") { it.s("type") == "case_group" && !it.b("archived") && meId !in it.strs("members") }.map { summary(it) } }
    r.post("chat/conversations/direct") {
        val other = db.get("users", body.s("user_id"))?.takeIf { it.s("id") != meId } ?: fail(404, "User tidak ditemukan")
        val ids = setOf(meId, other.str("id"))
        detail(db.all("chats").firstOrNull { it.s("type") == "direct" && it.strs("members").toSet() == ids }
            ?: db.add("chats", j("type" to "direct", "title" to "", "created_by" to meId, "members" to ids.toList(), "archived" to false)))
    }
    r.post("chat/conversations/group") {
        val title = body.str("title").ifBlank { fail(400, "Judul grup wajib diisi") }
        val ids = body.strs("member_ids").onEach { db.get("users", it) ?: fail(400, "User $it tidak ditemukan") }
        detail(db.add("chats", j("type" to "group", "title" to title, "created_by" to meId, "members" to (listOf(meId) + ids).distinct(), "archived" to false)))
    }
    r.get("chat/conversations/{id}") { detail(conv(false)) }
    r.get("chat/conversations/{id}/messages") {
        val before = q("before")?.let { parseIso(it) ?: fail(400, "Parameter before tidak valid") }
        srv.messages(conv(true).s("id")).filter { before == null || parseIso(it.s("created_at"))!!.isBefore(before) }
            .reversed().take(q("limit")?.toIntOrNull() ?: 30)
    }
    r.post("chat/conversations/{id}/messages") {
        val c = conv(true)
        body.s("client_temp_id")?.let { t -> srv.messages(c.s("id")).firstOrNull { it.s("client_temp_id") == t && it.s("sender_id") == meId }?.let { return@post it } }
        if (body.str("body").isBlank() && body.s("attachment_path") == null) fail(400, "Pesan kosong")
        val m = db.add("chat_messages", j("conversation_id" to c.s("id"), "sender_id" to meId, "sender_name" to me.s("name"), "type" to (body.s("type") ?: "text"),
            "body" to body.str("body"), "attachment_path" to body.s("attachment_path"), "attachment_name" to body.s("attachment_name"),
            "attachment_mime" to body.s("attachment_mime"), "reply_to_id" to body.s("reply_to_id"), "client_temp_id" to body.s("client_temp_id"),
            "created_at" to srv.chatClock()))
        reads(c).addProperty(meId, m.s("id"))
        srv.push(c.strs("members"), "message", m)
        m
    }
    r.post("chat/conversations/{id}/read") { srv.markRead(conv(true), meId, body.str("last_message_id")); Unit }
    r.post("chat/conversations/{id}/join") {
        val c = conv(false).takeIf { it.s("type") == "case_group" } ?: fail(400, "Hanya case group yang bisa diikuti")
        if (meId !in c.strs("members")) c.put("members" to c.strs("members") + meId)
        Unit
    }
    r.delete("chat/conversations/{id}/leave") {
        val c = conv(true).takeIf { it.s("type") != "direct" } ?: fail(400, "Percakapan langsung tidak bisa ditinggalkan")
        c.put("members" to c.strs("members") - meId)
        Unit
    }
    r.post("chat/upload") { store(file("photo"), "chat") }
}

internal fun StubServer.messages(convId: String?) = db.where("chat_messages") { it.s("conversation_id") == convId }

private fun reads(c: JsonObject): JsonObject = c.getAsJsonObject("reads") ?: JsonObject().also { c.add("reads", it) }

/** A conversation for a member, or a case group for anyone; 403 otherwise. */
private fun Call.conv(member: Boolean): JsonObject {
    val c = db.get("chats", p["id"]) ?: fail(404, "Percakapan tidak ditemukan")
    if (meId !in c.strs("members") && (member || c.s("type") != "case_group")) fail(403, "Bukan anggota percakapan")
    return c
}

private fun Call.title(c: JsonObject) =
    if (c.s("type") == "direct") db.get("users", c.strs("members").firstOrNull { it != meId })?.s("name") ?: "" else c.str("title")

private fun Call.summary(c: JsonObject): JsonObject {
    val ms = srv.messages(c.s("id"))
    val seen = ms.indexOfFirst { it.s("id") == reads(c).s(meId) }
    return j("id" to c.s("id"), "type" to c.s("type"), "title" to title(c), "case_ref" to c.s("case_ref"), "last_message" to ms.lastOrNull(),
        "last_message_at" to ms.lastOrNull()?.s("created_at"), "unread_count" to ms.drop(seen + 1).count { it.s("sender_id") != meId },
        "member_count" to c.strs("members").size)
}

private fun Call.detail(c: JsonObject) = j("id" to c.s("id"), "type" to c.s("type"), "title" to title(c), "case_ref" to c.s("case_ref"),
    "description" to c.s("description"), "archived" to c.b("archived"), "is_member" to (meId in c.strs("members")), "created_by" to c.s("created_by"),
    "created_by_name" to db.get("users", c.s("created_by"))?.s("name"), "participants" to c.strs("members").mapNotNull { id ->
        db.get("users", id)?.let { u ->
            j("user_id" to id, "name" to u.s("name"), "photo" to u.s("photo"), "role" to if (id == c.s("created_by") && c.s("type") != "direct") "admin" else "member")
        }
    })

internal fun StubServer.markRead(c: JsonObject, userId: String, messageId: String) {
    if (messages(c.s("id")).none { it.s("id") == messageId }) return
    reads(c).addProperty(userId, messageId)
    push(c.strs("members") - userId, "read", j("conversation_id" to c.s("id"), "user_id" to userId, "status" to "read", "last_message_id" to messageId))
}

internal fun StubServer.push(users: List<String>, type: String, payload: JsonElement) {
    val text = gson.toJson(j("type" to type, "payload" to payload))
    users.forEach { u -> sockets[u]?.forEach { it.send(text) } }
}

/** Upgrades /ws/chat?token= for a signed-in user of a paid tenant. */
internal fun StubServer.socket(token: String?): MockResponse {
    val userId = userFor(token).str("id")
    gate()
    return MockResponse().withWebSocketUpgrade(ChatSocket(this, userId))
}

private class ChatSocket(private val srv: StubServer, private val userId: String) : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        synchronized(srv.lock) { srv.sockets.getOrPut(userId) { mutableListOf() }.add(webSocket) }
    }

    override fun onMessage(webSocket: WebSocket, text: String): Unit = synchronized(srv.lock) {
        val f = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
        val p = f.get("payload")?.takeIf { it.isJsonObject }?.asJsonObject ?: return
        val c = srv.db.get("chats", p.s("conversation_id"))?.takeIf { userId in it.strs("members") } ?: return
        when (f.s("type")) {
            "typing" -> srv.push(c.strs("members") - userId, "typing", j("conversation_id" to c.s("id"), "user_id" to userId, "is_typing" to p.b("is_typing")))
            "read" -> srv.markRead(c, userId, p.str("last_message_id"))
            else -> Unit
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(1000, null)
        gone(webSocket)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = gone(webSocket)
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone(webSocket)
    private fun gone(ws: WebSocket) { synchronized(srv.lock) { srv.sockets[userId]?.remove(ws) } }
}
