/*
 * Runs each in-store activity of a checked-in motoris visit through the UI, then checks the record
 * the stub server stores for it. Location comes from the FakeFusedLocation shadow and from
 * actAsFieldPhone. Both are set in open before the visit is entered, and open also clocks in and
 * checks in by photo. Lists are lazy, so reveal, tap and near scroll until a text is composed.
 * near then picks controls by their screen position relative to a row label, since rows repeat the
 * same buttons. stored polls the stub and returns its newest record of a kind.
 */
package com.aldazo.sales.ui.instore

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties.EditableText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.text.AnnotatedString
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.FakeFusedLocation
import com.aldazo.sales.testing.actAsFieldPhone
import com.aldazo.sales.testing.answerCamera
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.settle
import com.aldazo.sales.testing.shows
import com.aldazo.sales.testing.typeInto
import com.google.gson.JsonObject
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The in-store jobs of a checked-in visit (motoris at Toko Sumber Rejeki), each to what the stub stores. */
@Config(shadows = [FakeFusedLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
class InstoreActivitiesTest : AppTest(paid = true) {
    @Test
    fun checkStockIsStoredAsAStockAudit() {
        open("Cek stok")
        // Two taps on that row's plus give the one counted product a quantity of 2.
        repeat(2) { near("Air Mineral 600ml", hasText("+")).performClick() }
        // This matches only required note fields that are still empty, so each pass of the loop
        // below fills a different row.
        val emptyNote = hasSetTextAction() and hasText("Catatan (wajib)") and SemanticsMatcher.expectValue(EditableText, AnnotatedString(""))
        // Five uncounted rows each need a note; together with the counted row, they make the six
        // lines asserted below.
        repeat(5) {
            list().performScrollToNode(emptyNote)
            compose.onAllNodes(emptyNote).onFirst().performTextReplacement("Habis")
        }
        reveal("Catatan (opsional)")
        compose.typeInto("Catatan (opsional)", "Rak depan penuh")
        // The (1) in the label counts the products given a quantity, here only the one.
        tap("Simpan Cek Stok (1)")
        val audit = stored("stock-audit")
        assertEquals("Rak depan penuh", audit.s("note"))
        // Maps each product name to its quantity and line note, so lines can be compared by name.
        val lines = audit.objs("lines").associate { it.s("product_name") to (it.get("qty").asInt to it.s("note")) }
        assertEquals(6, lines.size)
        assertEquals(2 to null, lines["Air Mineral 600ml"])
        // Every other line must have quantity 0 and the note Habis; collapsing the values to a set
        // makes that a single check.
        assertEquals(setOf(0 to "Habis"), (lines - "Air Mineral 600ml").values.toSet())
        tap("Cek stok") // opened again, it edits the stored audit
        compose.awaitText("Simpan Perubahan (1)")
    }

    @Test
    fun orderIsStoredThroughTheOutboxWithItsTotalFromThePrices() {
        open("Ambil order")
        // Three of one product and one of another make the Rp 20.000 awaited on screen and the
        // 20000 checked as total_amount.
        repeat(3) { near("Air Mineral 600ml", hasContentDescription("Tambah")).performClick() }
        near("Biskuit Susu 120g", hasContentDescription("Tambah")).performClick()
        compose.awaitText("Rp 20.000")
        listOf("Metode pembayaran", "Transfer", "Bukti pembayaran (opsional)").forEach(::tap)
        compose.answerCamera()
        compose.awaitText("Bukti pembayaran (opsional) (ambil ulang)")
        list().performScrollToNode(hasText("Catatan order"))
        // The stroke is drawn at the midpoint between the bottom of the signature heading and the
        // top of the clear button, where the test expects the drawing area.
        val top = compose.onNodeWithText("Tanda Tangan Penerima (e-POD)").fetchSemanticsNode().boundsInRoot.bottom
        val y = (top + compose.onNodeWithText("Hapus").fetchSemanticsNode().boundsInRoot.top) / 2
        compose.onRoot().performTouchInput { swipe(Offset(100f, y), Offset(500f, y + 30f), 300) }
        tap("Simpan")
        compose.awaitText("Tanda tangan tersimpan")
        compose.typeInto("Catatan order", "Kirim besok pagi")
        tap("Simpan Order")
        val order = stored("orders")
        // A delta of 0.0 means the total must match exactly.
        assertEquals(20000.0, order.get("total_amount").asDouble, 0.0)
        assertEquals(mapOf("Air Mineral 600ml" to 3, "Biskuit Susu 120g" to 1), order.objs("lines").associate { it.s("product_name") to it.get("qty").asInt })
        // The order must point at the visit that is currently checked in.
        val visit = server.records("visits").single { it.s("status") == "checked_in" }.s("id")
        assertEquals(listOf(visit, "Transfer", "Kirim besok pagi"), listOf("visit_id", "payment_method", "notes").map { order.s(it) })
        // Both images must have gone through the upload path; orEmpty turns a missing URL into a
        // failed check instead of an exception.
        assertTrue(listOf("payment_proof_url", "signature_url").all { order.s(it).orEmpty().contains("/files/uploads/") })
    }

    @Test
    fun orderWithoutAProductIsRefusedUnlessANoteExplainsIt() {
        open("Ambil order")
        reveal("Air Mineral 600ml")
        // With no quantity the save button is disabled. Clicking it anyway and then waiting checks
        // that nothing reaches the stub.
        compose.onNodeWithText("Simpan Order").assertIsNotEnabled().performClick()
        compose.settle(2000)
        assertTrue(server.records("orders").isEmpty())
        reveal("Catatan order")
        compose.typeInto("Catatan order", "Stok toko masih penuh")
        tap("Simpan Order")
        val order = stored("orders")
        assertEquals(0.0, order.get("total_amount").asDouble, 0.0)
        assertEquals("Stok toko masih penuh", order.s("notes"))
    }

    @Test
    fun posmDraftSurvivesLeavingAndIsStoredWithItsPhotos() {
        open("PoSM")
        tap("+ Ambil Foto")
        compose.answerCamera()
        compose.awaitText("Foto Before (1)")
        compose.settle(1000)
        // Back is pressed only after settling, and reopening the tile must still show the one
        // before photo, so the draft outlives leaving the screen.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        tap("PoSM")
        compose.awaitText("Foto Before (1)")
        list().performScrollToNode(hasText("Foto Keseluruhan Rak"))
        // The before and after sections both have a take-photo button; near picks the one on the
        // after row.
        near("Foto After (0)", hasText("+ Ambil Foto")).performClick()
        compose.answerCamera()
        compose.awaitText("Foto After (1)")
        tap("Ambil foto keseluruhan rak")
        compose.answerCamera()
        compose.awaitText("Ambil foto keseluruhan rak (ambil ulang)")
        tap("Simpan POSM")
        val posm = stored("posm")
        assertEquals(listOf("Wobbler", "Shelf Talker", "Poster A3", "Standing Banner"), posm.objs("items").map { it.s("name") })
        // Before, after and overall photos are gathered together; all three must be uploaded http
        // URLs.
        val photos = listOf("before_photos", "after_photos").flatMap { k -> posm.getAsJsonArray(k).map { it.asString } } + posm.s("overall_photo_url")
        assertEquals(3, photos.count { it.orEmpty().startsWith("http") })
        // This is the latitude that open sets through actAsFieldPhone.
        assertEquals(-6.1862, posm.get("latitude").asDouble, 1e-4)
    }

    @Test
    fun competitorActivityWithPhotoIsStored() {
        open("Kompetitor")
        listOf("Jenis aktivitas", "Diskon Harga", "Ambil foto").forEach(::tap)
        compose.answerCamera()
        compose.awaitText("Ambil foto (ambil ulang)")
        compose.typeInto("Detail aktivitas", "Diskon 20% kopi merek lain")
        tap("Simpan")
        val item = stored("competitor").objs("items").single()
        assertEquals(listOf("Diskon Harga", "Diskon 20% kopi merek lain"), listOf(item.s("activity_type"), item.s("detail")))
        assertTrue(item.s("photo_url").orEmpty().startsWith("http"))
    }

    @Test
    fun ownAndCompetitorPricesAreStored() {
        open("Cek harga")
        // Price fields carry no label of their own, so each one is found by its product row.
        near("Kopi Susu Gula Aren 250ml", hasSetTextAction()).performTextReplacement("9000")
        near("Kopi Kompetitor A 250ml", hasSetTextAction()).performTextReplacement("8000")
        tap("Foto Evidence")
        compose.answerCamera()
        compose.awaitText("Foto Evidence (ambil ulang)")
        tap("Simpan Harga (2)")
        val items = stored("price-checks").objs("items").associateBy { it.s("price_product_id") }
        assertEquals(mapOf("pp-1" to 9000, "pp-4" to 8000), items.mapValues { it.value.get("actual_price").asInt })
        assertTrue(items.getValue("pp-4").s("photo_url").orEmpty().startsWith("http"))
    }

    @Test
    fun surveyAnswersAreStoredByQuestion() {
        open("Survey outlet")
        reveal("Jawab...")
        compose.typeInto("Jawab...", "Pak Joko")
        tap("Cukup")
        compose.typeInto("Angka (facing)", "12")
        reveal("Ambil Foto")
        // Index 3 is the fourth star, which is stored as the answer 4 below.
        compose.onAllNodesWithText("☆")[3].performClick()
        tap("Ambil Foto")
        compose.answerCamera()
        compose.awaitText("Ambil Foto (ambil ulang)")
        tap("Kirim")
        val answers = stored("surveys").objs("answers")
        // The fifth question keeps an empty value; its answer is carried by the photo checked
        // next.
        assertEquals(listOf("sq-1" to "Pak Joko", "sq-2" to "Cukup", "sq-3" to "12", "sq-4" to "4", "sq-5" to ""),
            answers.map { it.s("question_id") to it.s("value") })
        assertTrue(answers.last().s("photo_url").orEmpty().startsWith("http"))
    }

    /** Signs motoris in, clocks in, checks in at the first visit by photo and opens [tile]. */
    private fun open(tile: String) {
        // The position is set before the visit opens; the PoSM test checks the stored latitude
        // against it.
        compose.activity.application.actAsFieldPhone(-6.1862, 106.8341)
        openVisitClockedIn("Toko Sumber Rejeki")
        checkInByPhoto()
        tap(tile)
    }

    /**
     * The first scrollable node is taken as the activity's list.
     */
    private fun list() = compose.onAllNodes(hasScrollAction()).onFirst()

    /** Waits for [text], scrolling the list to it when it is further down. */
    private fun reveal(text: String) {
        // Gives up after 15 seconds, naming the missing text in the error.
        val end = System.currentTimeMillis() + 15_000
        while (!compose.shows(text)) {
            check(System.currentTimeMillis() < end) { "\"$text\" did not appear" }
            // Scrolling throws while no list holds the text yet, so the failure is ignored and the
            // loop waits and retries.
            runCatching { list().performScrollToNode(hasText(text)) }
            compose.settle(200)
        }
    }

    private fun tap(text: String) = tap(text, false)

    private fun tap(text: String, last: Boolean) {
        reveal(text)
        val nodes = compose.onAllNodesWithText(text)
        // With last set, the final match is clicked when a label occurs more than once. The scroll
        // is best effort, because not every node sits in a scrollable parent.
        nodes[if (last) nodes.fetchSemanticsNodes().size - 1 else 0].apply { runCatching { performScrollTo() } }.performClick()
        compose.settle()
    }

    /** The node matching [m] on the row of the text [anchor] (or nearest below it). */
    private fun near(anchor: String, m: SemanticsMatcher): SemanticsNodeInteraction {
        reveal(anchor)
        val a = compose.onNodeWithText(anchor).fetchSemanticsNode().boundsInRoot
        // Only candidates whose bottom lies below the anchor's top are kept, which skips controls
        // on rows above. Of those, the one whose vertical centre is nearest the anchor's wins:
        // with the anchor centred at y=300 and buttons at 302 and 380, the 302 one is picked.
        // minBy throws if no candidate remains.
        val id = compose.onAllNodes(m).fetchSemanticsNodes().filter { it.boundsInRoot.bottom > a.top }
            .minBy { abs(it.boundsInRoot.center.y - a.center.y) }.id
        // Matching by semantics id pins that exact node, even when other nodes look the same.
        return compose.onNode(SemanticsMatcher("node $id") { it.id == id })
    }

    /** The latest record of [kind] once the stub holds one. */
    private fun stored(kind: String): JsonObject {
        // Waits up to 20 seconds, because the record reaches the stub only some time after the
        // save.
        until("a $kind record at the stub", 20_000) { server.records(kind).isNotEmpty() }
        return server.records(kind).last()
    }

    private fun JsonObject.s(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
    /**
     * Throws if the key is missing or its array holds anything other than objects.
     */
    private fun JsonObject.objs(key: String) = getAsJsonArray(key).map { it.asJsonObject }
}
