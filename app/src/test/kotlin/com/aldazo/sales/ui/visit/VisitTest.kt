/*
 * Tests today's visits of the field user u-1 against the stub, with the fake GPS fix set per test.
 * openVisit places the fix at or near an outlet, clocks attendance in, opens that outlet's visit
 * and returns its id for the stub lookups. The guards are checked by requiring the visit status to
 * stay unchanged, while successful steps are awaited with awaitVisit until the outbox has synced.
 * Records are always re-read from the stub by id, never cached.
 */
package com.aldazo.sales.ui.visit

import android.Manifest
import android.os.PowerManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.aldazo.sales.stubs.today
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.FakeFusedLocation
import com.aldazo.sales.testing.actAsFieldPhone
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.settle
import com.aldazo.sales.testing.shows
import com.google.gson.JsonObject
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Today's visits of a field user on a paid tenant: check-in with photo and GPS, notes, check-out, skip, the radius guard, outlet history. */
@Config(shadows = [FakeFusedLocation::class])
class VisitTest : AppTest(paid = true) {
    /**
     * Sets the fake phone at fixed coordinates before each test. openVisit then moves the fix onto
     * the chosen outlet.
     */
    @Before fun env() = compose.activity.application.actAsFieldPhone(-6.1862, 106.8341)

    @Test
    fun checkInThenCheckOutReachTheStub() {
        val v = checkIn("Toko Sumber Rejeki")
        tap("Tinjau & Check-out")
        tap("Kirim & Check-out")
        compose.awaitText("Check Out Berhasil")
        // The check-in time, photo URL and geofence flag are checked on the finished visit.
        val done = awaitVisit(v) { it.str("status") == "checked_out" }
        assertNotNull(done.str("check_in_at"))
        assertNotNull(done.str("photo_url"))
        assertTrue(done.get("in_geofence").asBoolean)
        // The photo URL must point to a file that the stub actually stored.
        assertNotNull(server.fileBytes(done.str("photo_url")!!))
    }

    @Test
    fun notesAreSaved() {
        val v = checkIn("Toko Sumber Rejeki")
        tap("Catatan Outlet", scroll = true)
        compose.mainClock.autoAdvance = false // the editor's text field keeps asking for frames: never idle
        compose.onNode(hasSetTextAction()).performTextReplacement("Stok kopi tinggal 2 karton")
        tap("Simpan")
        compose.awaitText("Catatan kunjungan disimpan")
        assertEquals("Stok kopi tinggal 2 karton", awaitVisit(v) { it.str("notes") != null }.str("notes"))
    }

    @Test
    fun skipIsStoredWithItsReason() {
        val v = openVisit("Warung Bu Siti")
        compose.awaitText("PT Demo Niaga Nusantara")
        tap("Tidak bisa check-in?")
        tap("Cuaca buruk / akses sulit")
        tap("Lewati kunjungan")
        // The visible reason is stored as its code, so "Cuaca buruk / akses sulit" becomes
        // "cuaca_buruk".
        assertEquals("cuaca_buruk", awaitVisit(v) { it.str("status") == "skipped" }.str("missed_reason"))
    }

    @Test
    fun aVisitOpenedWhileTheServerIsUnreachableFinishesLoading() {
        openVisit("Toko Sumber Rejeki")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        // From here the stub refuses requests, so the second visit must finish loading without it.
        // The Refresh icon appearing shows that the status loading has ended.
        server.reachable = false
        tap("Warung Bu Siti")
        compose.awaitText("Detail Kunjungan")
        until("activity status loaded") { compose.onAllNodesWithContentDescription("Refresh").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun checkInTooFarFromTheOutletIsRefused() {
        // 1500 m north is 1500 / 111 320 ≈ 0.0135 degrees added to the latitude, outside the
        // outlet's radius.
        val v = openVisit("Minimarket Berkah", metresAway = 1500.0)
        tap("Foto di depan toko")
        compose.awaitText("Di luar radius toko")
        assertFalse(compose.shows("Ambil foto"))
        tap("Batal")
        // The camera must still not open after cancelling and a second of settling.
        compose.settle(1000)
        assertFalse(compose.shows("Ambil foto"))
        // The stub's visit stays pending, so nothing was sent.
        assertEquals("pending", visit(v).str("status"))
    }

    @Test
    fun checkInOnAMockLocationIsRefused() {
        // mock = true marks the fix as mock, which is refused before any photo is taken.
        val v = openVisit("Toko Sumber Rejeki", mock = true)
        tap("Foto di depan toko")
        compose.awaitText("Lokasi palsu terdeteksi")
        tap("Mengerti")
        assertFalse(compose.shows("Ambil foto"))
        assertEquals("pending", visit(v).str("status"))
    }

    @Test
    fun checkInWhileCheckedInElsewhereIsRefused() {
        // The first visit is left checked in, so the second outlet's check-in runs into that open
        // visit.
        checkIn("Toko Sumber Rejeki")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        tap("Warung Bu Siti")
        tap("Foto di depan toko")
        compose.awaitText("Masih check-in di toko lain")
        compose.awaitText("Selesaikan check-out di Toko Sumber Rejeki dulu.")
    }

    @Test
    fun checkOutAwayFromTheOutletIsRefused() {
        val v = checkIn("Toko Sumber Rejeki")
        val o = outlet("Toko Sumber Rejeki")
        // Moves the fix 0.01 degrees north, about 1.1 km, and Refresh makes the screen take the
        // new position.
        FakeFusedLocation.fix = FakeFusedLocation.at(o.get("latitude").asDouble + 0.01, o.get("longitude").asDouble)
        compose.onNodeWithContentDescription("Refresh").performClick()
        tap("Tinjau & Check-out")
        tap("Kirim & Check-out")
        compose.awaitText("Belum bisa check-out")
        assertFalse(compose.shows("Check Out Berhasil"))
        // First waits until the check-in itself has synced, then settles two seconds and reads
        // again, so a later check-out would show.
        awaitVisit(v) { it.str("status") == "checked_in" }
        compose.settle(2000)
        assertEquals("checked_in", visit(v).str("status"))
    }

    @Test
    fun outletHistoryListsAPastVisit() {
        checkIn("Warung Bu Siti")
        tap("Riwayat Check In", scroll = true)
        val past = server.records("visits").first { it.str("outlet_id") == outlet("Warung Bu Siti").str("id") && it.str("status") == "checked_out" }
        // Characters 11 to 15 of a timestamp like "YYYY-MM-DDTHH:MM:SS" give "HH:MM", the form the
        // history row uses.
        compose.awaitText("Masuk ${past.str("check_in_at")!!.substring(11, 16)} • Keluar ${past.str("check_out_at")!!.substring(11, 16)}")
        val checkIns = server.records("visits").count { it.str("outlet_id") == past.str("outlet_id") && it.str("check_in_at") != null }
        // Check-ins of this outlet times 7 over 30, with one decimal: 3 check-ins give 3*7/30 =
        // 0.7, shown as "≈ 0.7/minggu".
        compose.awaitText("≈ ${"%.1f".format(Locale.ROOT, checkIns * 7 / 30.0)}/minggu")
    }

    // ─── Steps ──────────────────────────────────────

    private fun tap(text: String, scroll: Boolean = false) {
        compose.awaitText(text)
        // Only the first node with the text is clicked, and it is scrolled into view only when
        // scroll is true.
        compose.onAllNodesWithText(text).onFirst().apply { if (scroll) performScrollTo() }.performClick()
        compose.settle()
    }

    /**
     * Null when the key is missing or holds JSON null; otherwise the element as a string.
     */
    private fun JsonObject.str(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asString

    private fun outlet(name: String) = server.records("outlets").first { it.str("store_name") == name }

    private fun visit(id: String) = server.records("visits").first { it.str("id") == id }

    /** Signs motoris in at [name] (or [metresAway] north of it, [mock] as a mock fix), checks attendance in as the gate asks, opens the visit; returns its id. */
    private fun openVisit(name: String, metresAway: Double = 0.0, mock: Boolean = false): String {
        val app = compose.activity.application
        // Background location and exemption from battery optimisation are granted through shadows
        // before attendance is clocked in.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val o = outlet(name)
        // metresAway / 111 320 turns metres into degrees added to the latitude; with 0 the fix
        // sits on the outlet.
        FakeFusedLocation.fix = FakeFusedLocation.at(o.get("latitude").asDouble + metresAway / 111_320.0, o.get("longitude").asDouble, mock)
        openVisitClockedIn(name)
        // Finds today's visit of u-1 for this outlet; first() throws if there is none, and !!
        // throws if it has no id.
        return server.records("visits").first { it.str("outlet_id") == o.str("id") && it.str("sales_id") == "u-1" && it.str("visit_date") == today().toString() }.str("id")!!
    }

    /** Opens the visit and checks in with a photo of the store; returns the visit id. */
    private fun checkIn(name: String) = openVisit(name).also { checkInByPhoto() }

    /** Lets the outbox sync until the stub's visit [id] matches [done]. */
    private fun awaitVisit(id: String, done: (JsonObject) -> Boolean): JsonObject {
        // Polls for up to 20 seconds, re-reading the visit each time, then returns the latest
        // record.
        until("visit $id at the stub as expected", 20_000) { done(visit(id)) }
        return visit(id)
    }
}
