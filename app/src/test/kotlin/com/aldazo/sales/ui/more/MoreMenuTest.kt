/*
 * Drives the More menu's work items through the UI and checks the stub's records. These cover task
 * status changes, a manager assigning a task, a leave request with a camera attachment,
 * notification read state, and the logout warning for unsent writes. Seeding is done under
 * server.lock. Since the app writes to the stub asynchronously, results are checked with until
 * polling instead of an immediate read. The tap, tapIcon, answer and uid helpers come from the
 * same package.
 */
package com.aldazo.sales.ui.more

import android.Manifest
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.aldazo.sales.stubs.b
import com.aldazo.sales.stubs.j
import com.aldazo.sales.stubs.notify
import com.aldazo.sales.stubs.s
import com.aldazo.sales.stubs.str
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.typeInto
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The work items of the More menu: tasks, leave, notifications, and logout with unsent writes. */
class MoreMenuTest : AppTest(paid = true) {
    @Test
    fun taskStatusChangeReachesTheStub() {
        // The seeded task is pending and assigned to motoris; its id is used to poll the stub
        // until it turns completed.
        val id = seedTask()
        signIn("motoris")
        tap("Tugas")
        compose.awaitText("Cek display rak depan")
        tap("Selesai")
        until("task completed on the stub") { task(id).s("status") == "completed" }
    }

    @Test
    fun managerCreatesATaskForAUserFromTheDirectory() {
        signIn("manager")
        tap("Tugas")
        // The text sits inside a child of the clickable entry, so the unmerged tree is searched
        // for a clickable node with that descendant.
        compose.onNode(hasClickAction() and hasAnyDescendant(hasText("Buat Tugas")), useUnmergedTree = true).performClick()
        compose.typeInto("Judul", "Audit display")
        tap("Budi Santoso")
        // The form's submit button also reads "Buat Tugas", and matching a clickable node with
        // that text itself picks it over the earlier entry.
        compose.onNode(hasClickAction() and hasText("Buat Tugas")).performClick()
        // The task counts only when both the title and the assignee id of motoris match.
        until("task stored") { server.records("tasks").any { it.s("title") == "Audit display" && it.s("assigned_to") == uid("motoris") } }
        tap("Dibuat Saya")
        compose.awaitText("Untuk: Budi Santoso")
    }

    @Test
    fun leaveRequestWithAPhotoIsStoredAndListed() {
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        signIn("motoris")
        tap("Cuti")
        compose.awaitText("Belum ada pengajuan")
        tapIcon("Ajukan Cuti")
        // Both dates are set to today, so start_date and end_date are checked below against
        // LocalDate.now().
        pickToday("Tanggal Mulai")
        pickToday("Tanggal Selesai")
        compose.typeInto("Alasan", "Acara keluarga")
        tap("Ambil Foto Lampiran")
        // The answer imitates a camera: it writes three bytes to the cache file named by the last
        // segment of EXTRA_OUTPUT, then returns RESULT_OK.
        answer(MediaStore.ACTION_IMAGE_CAPTURE) { shot ->
            val out = shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            File(compose.activity.cacheDir, out.lastPathSegment!!).writeBytes(byteArrayOf(1, 2, 3))
        }
        // The attachment is uploaded before submitting, and the leave is sent only after that
        // upload is stored.
        until("attachment uploaded") { server.records("uploads").isNotEmpty() }
        tap("Ajukan")
        until("leave stored") { server.records("leaves").isNotEmpty() }
        val leave = server.records("leaves").single()
        val today = LocalDate.now().toString()
        // Five stored fields are compared in order with the expected user, type, dates and reason.
        assertEquals(listOf(uid("motoris"), "cuti", today, today, "Acara keluarga"),
            listOf("user_id", "type", "start_date", "end_date", "reason").map { leave.s(it) })
        // The leave's attachment string must contain the path of the single upload.
        assertTrue(server.records("uploads").single().str("path") in leave.str("attachment"))
        compose.awaitText("Menunggu")
    }

    @Test
    fun markingAllNotificationsReadZeroesTheCount() {
        val me = uid("motoris")
        // Adds one more unread notification for motoris before sign-in. The bell is then expected
        // to read "2".
        synchronized(server.lock) { server.notify(me, "task_assigned", "Tugas baru", "Cek stok gudang", null) }
        signIn("motoris")
        until("bell shows 2 unread") { bellCount() == "2" }
        tapIcon("Notifikasi")
        compose.awaitText("Cek stok gudang")
        tap("Tandai semua dibaca")
        until("all read on the stub") { server.records("notifications").none { it.s("user_id") == me && !it.b("read") } }
        tapIcon("Kembali")
        // bellCount returns null once the icon node carries no text, meaning no unread badge.
        until("bell count cleared") { bellCount() == null }
    }

    @Test
    fun tappingATaskNotificationMarksItReadAndOpensTasks() {
        val me = uid("motoris")
        synchronized(server.lock) { server.notify(me, "task_assigned", "Tugas baru", "Cek stok gudang", null) }
        signIn("motoris")
        tapIcon("Notifikasi")
        tap("Tugas baru")
        compose.awaitText("Tugas Saya")
        until("read on the stub") { server.records("notifications").single { it.s("type") == "task_assigned" }.b("read") }
    }

    @Test
    fun logoutWithAPendingWriteWarnsFirst() {
        seedTask()
        signIn("motoris")
        tap("Tugas")
        compose.awaitText("Cek display rak depan")
        // With the stub shut down, the "Selesai" change cannot be sent and stays queued, which
        // produces the pending-data banner and the logout warning.
        server.shutdown()
        tap("Selesai")
        tapIcon("Kembali")
        compose.awaitText("1 data toko belum terkirim")
        tapIcon("Logout")
        compose.awaitText("Data belum terkirim")
        // Confirming the logout despite unsent data returns to the sign-in screen.
        tap("Tetap Logout")
        compose.awaitText("Masuk ke akun Anda")
    }

    /**
     * Adds a pending task for motoris, created by manager, under server.lock and returns the id
     * the stub gave it.
     */
    private fun seedTask(): String = synchronized(server.lock) {
        server.db.add("tasks", j("title" to "Cek display rak depan", "description" to "Foto rak sesudah ditata", "status" to "pending",
            "assigned_to" to uid("motoris"), "created_by" to uid("manager"), "creator_name" to "Manager", "assignee_name" to "Budi Santoso"))
    }.str("id")

    private fun task(id: String) = server.records("tasks").first { it.s("id") == id }

    private fun pickToday(field: String) {
        tap(field)
        // The date picker's label for today contains "Today" among other text, so it is matched as
        // a substring and the first match is clicked.
        compose.onAllNodesWithText("Today", substring = true).onFirst().performClick()
        tap("OK")
    }

    /**
     * Reads the Text of the first node described "Notifikasi". It yields null when that node is
     * missing or has no text, and the first text otherwise, e.g. "2".
     */
    private fun bellCount(): String? = compose.onAllNodes(hasContentDescription("Notifikasi")).fetchSemanticsNodes()
        .firstOrNull()?.config?.getOrElse(SemanticsProperties.Text) { emptyList() }?.firstOrNull()?.text
}
