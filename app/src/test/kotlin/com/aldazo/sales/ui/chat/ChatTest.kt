/*
 * Exercises chat with the manager in the UI while a second, HTTP-only session plays the motoris
 * against the stub server. It covers direct and group chats, live arrival of messages, the unread
 * badge, picture sending and case groups. The motoris side never touches the UI: it logs in once
 * through call, and the lazy token lets each test reuse that login. UI helpers such as fab, send
 * and back tap through Compose and settle afterwards. Assertions read what the stub recorded, so
 * each test checks the stored data and not only the screen.
 */
package com.aldazo.sales.ui.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.settle
import com.aldazo.sales.testing.shows
import com.aldazo.sales.testing.typeInto
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Chat: direct chats, messages over the socket, pictures, case groups (manager = Hendra Wijaya u-8, motoris = Budi Santoso u-1). */
class ChatTest : AppTest(paid = true) {
    /**
     * One client serves every HTTP call the motoris side makes straight to the stub.
     */
    private val http = OkHttpClient()

    @Test
    fun managerStartsDirectChatAndSendsMessage() {
        pickBudiInANewChat()
        click("Mulai Obrolan")
        compose.awaitText("Tulis pesan")
        send("Besok kunjungan bersama ya")
        // The test waits for the tick before reading the stub's records, so the assertions do not
        // race the send.
        compose.awaitText(" ✓")
        val conv = server.records("chats").single { it.s("type") == "direct" }
        assertEquals(setOf("u-8", "u-1"), conv.getAsJsonArray("members").map { it.asString }.toSet())
        val m = server.records("chat_messages").last()
        assertEquals(listOf(conv.s("id"), "u-8", "Besok kunjungan bersama ya"), listOf(m.s("conversation_id"), m.s("sender_id"), m.s("body")))
    }

    @Test
    fun managerNamesAGroupPickedFromTheWholeDirectory() {
        pickBudiInANewChat()
        // The directory list is lazy, so the second user must be scrolled into composition before
        // it can be clicked.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Rudi Hartono"))
        click("Rudi Hartono")
        compose.onNodeWithText("Nama grup").assertIsDisplayed()
        compose.typeInto("Nama grup", "Tim Jakarta")
        // The label counts the picked members, here two; the stored members then also include the
        // manager, u-8.
        click("Buat Grup (2)")
        compose.awaitText("Tulis pesan")
        val group = server.records("chats").single { it.s("type") == "group" }
        assertEquals("Tim Jakarta" to setOf("u-8", "u-1", "u-13"), group.s("title") to group.getAsJsonArray("members").map { it.asString }.toSet())
    }

    @Test
    fun messageOfTheOtherUserArrivesInTheOpenRoomAndIsRead() {
        // The motoris writes before the manager signs in, so the message is already unread when
        // the manager's home screen loads.
        val conv = motorisWritesToManager("Pak, stok kopi habis")
        signIn("manager")
        compose.awaitText("Obrolan")
        // The badge is polled rather than asserted once, because it may update after the home
        // screen is already shown.
        until("the chat badge at 1") { chatBadge("1") }
        openChats()
        compose.awaitText("Pak, stok kopi habis")
        assertTrue(compose.onAllNodesWithText("1").fetchSemanticsNodes().isNotEmpty())
        click("Budi Santoso")
        compose.awaitText("Tulis pesan")
        // This is posted over HTTP while the room is open; seeing it appear without any tap shows
        // live delivery into the room.
        post(conv, "Sudah saya pesan ulang")
        compose.awaitText("Sudah saya pesan ulang")
        back()
        compose.awaitText("Case Groups")
        back()
        compose.awaitText("Absensi Hari Ini")
        // After settling, the tile may show neither a 1 nor a 2 badge, which shows that both
        // messages were marked read by opening the room.
        compose.settle(1000)
        assertFalse(chatBadge("1") || chatBadge("2"))
    }

    /** The Obrolan tile on Beranda carries [count] as its badge. */
    private fun chatBadge(count: String) = compose.onAllNodes(hasText("Obrolan") and hasText(count)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun pickedPictureIsCompressedAndSent() {
        openRoomWithMotoris()
        val png = File(compose.activity.cacheDir, "pick.png")
        // A 3200×2000 PNG is wider than the 1600-pixel limit checked at the end, so that assertion
        // only passes if the app scales it down.
        png.outputStream().use { Bitmap.createBitmap(3200, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        compose.onNodeWithContentDescription("Kirim gambar").performClick()
        compose.settle()
        val shadow = shadowOf(compose.activity)
        // Robolectric records the picker launch instead of running it. Its intent is checked, then
        // answered with the file's URI as if the user had picked it.
        val pick = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // The upload and send run asynchronously, so the stub is polled until an image message is
        // recorded.
        until("an image message at the stub") { server.records("chat_messages").any { it.s("type") == "image" } }
        val m = server.records("chat_messages").single { it.s("type") == "image" }
        val up = server.records("uploads").single()
        assertTrue(m.s("attachment_path")!!.contains(up.s("path")!!))
        val bytes = server.fileBytes(up.s("path")!!)!!
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the picked PNG must have been re-encoded
        // as JPEG.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), bytes.take(2))
        assertTrue(BitmapFactory.decodeByteArray(bytes, 0, bytes.size).width <= 1600)
    }

    @Test
    fun joinedCaseGroupIsListed() {
        signIn("motoris")
        openChats()
        compose.awaitText("Case Groups")
        // Before joining, the case group is absent from the motoris's chat list and can only be
        // reached through the FAB.
        assertFalse(compose.shows("Stok kosong Grosir Sinar Abadi"))
        fab("Case Groups")
        compose.awaitText("Stok kosong Grosir Sinar Abadi")
        click("Stok kosong Grosir Sinar Abadi")
        compose.awaitText("Join Grup")
        click("Join Grup")
        compose.awaitText("Tulis pesan")
        assertTrue("u-1" in server.records("chats").single { it.s("case_ref") == "CASE-0001" }.getAsJsonArray("members").map { it.asString })
        back()
        compose.awaitText("Buka Chat")
        back()
        compose.awaitText("Case Groups")
        // After going back twice, the joined group now shows in the list itself.
        compose.awaitText("Stok kosong Grosir Sinar Abadi")
    }

    @Test
    fun emptyMessageIsNotSent() {
        openRoomWithMotoris()
        val before = server.records("chat_messages").size
        // A message of only spaces must be dropped before sending: no record is added, and no
        // sending or failed status appears.
        send("   ")
        compose.settle(1500)
        assertEquals(before, server.records("chat_messages").size)
        assertFalse(compose.shows("mengirim") || compose.shows("gagal"))
    }

    private fun openRoomWithMotoris() {
        motorisWritesToManager("Selamat pagi Pak")
        signIn("manager")
        openChats()
        compose.awaitText("Budi Santoso")
        click("Budi Santoso")
        compose.awaitText("Tulis pesan")
    }

    /** As the manager: opens a new chat and picks Budi Santoso. */
    private fun pickBudiInANewChat() {
        signIn("manager")
        openChats()
        compose.awaitText("Obrolan Baru")
        fab("Obrolan Baru")
        compose.awaitText("Budi Santoso")
        click("Budi Santoso")
    }

    private fun openChats() {
        compose.awaitText("Obrolan")
        click("Obrolan")
    }

    /** The extended FAB hides its label from the merged tree; the label node takes the tap. */
    private fun fab(label: String) {
        compose.onNode(hasText(label), useUnmergedTree = true).performClick()
        compose.settle()
    }

    private fun send(text: String) {
        compose.typeInto("Tulis pesan", text)
        // The send button has no text of its own. It is found as a clickable sibling of the text
        // field, excluding the picture button, which is also a sibling.
        compose.onNode(hasClickAction() and hasAnySibling(hasSetTextAction()) and !hasContentDescription("Kirim gambar")).performClick()
        compose.settle()
    }

    private fun back() {
        // Back goes through the activity's dispatcher on the UI thread, so the screens' back
        // handlers run as they would for a real press.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.settle(800)
    }

    /**
     * Logs the motoris in on first use and reuses the token for the rest of the test; a reply
     * without a token throws right here.
     */
    private val motorisToken by lazy { call(null, "auth/login", mapOf("identifier" to "motoris", "password" to "sales123")).s("token")!! }

    /** Motoris, signed in at the stub over HTTP, opens a direct chat with the manager and writes [text]; gives the conversation id. */
    private fun motorisWritesToManager(text: String): String =
        call(motorisToken, "chat/conversations/direct", mapOf("user_id" to "u-8")).s("id")!!.also { post(it, text) }

    private fun post(conv: String, text: String) = call(motorisToken, "chat/conversations/$conv/messages", mapOf("type" to "text", "body" to text))

    /**
     * Sends body as JSON and adds a bearer header only when a token is given. Returns the reply's
     * data object; use closes the response, and a missing body throws.
     */
    private fun call(token: String?, path: String, body: Any): JsonObject {
        val req = Request.Builder().url(server.baseUrl + path).post(Gson().toJson(body).toRequestBody("application/json".toMediaType()))
        token?.let { req.header("Authorization", "Bearer $it") }
        return http.newCall(req.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data") }
    }

    /**
     * Gives null for a missing key or for a non-primitive value (object, array or JSON null), so
     * comparisons against it are simply false.
     */
    private fun JsonObject.s(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
}
