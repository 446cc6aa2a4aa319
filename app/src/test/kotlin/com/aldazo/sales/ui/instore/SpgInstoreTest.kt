/*
 * Covers the SPG's in-store activities on a seeded visit that the setup marks checked in directly
 * in the stub's database, so each test starts past check-in. Tests drive the UI with go, plus and
 * scrollTo, and answer camera and gallery intents through Robolectric's shadow activity. Results
 * are read with stored, which keeps only this visit's records. The opening stock screen keeps
 * coming back while it is empty, so toHub backs out of it until the activity hub shows. The leads
 * test also switches users mid-test through logout and signIn.
 */
package com.aldazo.sales.ui.instore

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.aldazo.sales.stubs.j
import com.aldazo.sales.stubs.nowIso
import com.aldazo.sales.stubs.objs
import com.aldazo.sales.stubs.put
import com.aldazo.sales.stubs.s
import com.aldazo.sales.stubs.today
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.settle
import com.aldazo.sales.testing.shows
import com.aldazo.sales.testing.typeInto
import com.google.gson.JsonObject
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The SPG's in-store jobs on a checked-in seeded visit (Toko Cahaya): stock, leads, sales, venue. */
class SpgInstoreTest : AppTest(paid = true) {
    /**
     * Id of the seeded visit that the setup marks checked in; stored filters records by it.
     */
    private lateinit var visitId: String

    @Before
    fun checkedInVisit() = synchronized(server.lock) {
        val spg = server.db.all("users").first { it.s("username") == "spg" }.s("id")
        val v = server.db.where("visits") { it.s("sales_id") == spg && it.s("visit_date") == today().toString() }.first()
        v.put("status" to "checked_in", "check_in_at" to nowIso())
        visitId = v.s("id")!!
        server.db.add("attendance", j("user_id" to spg, "type" to "check_in", "timestamp" to nowIso(), "verify_method" to "face"))
        // The camera permission is granted ahead of time, so taking a photo needs no permission
        // dialog.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
    }

    @Test
    fun openingStockThenClosingBeforeCheckOutShowsTheDifference() {
        // With skipOpening false, the test stays on the opening stock screen, which it fills next.
        openVisit(skipOpening = false)
        compose.awaitText("Simpan Stok Awal")
        go("Ambil foto")
        deliverPhoto()
        compose.awaitText("Ambil foto (ambil ulang)")
        plus("Kopi Susu Gula Aren 250ml", 2)
        plus("Teh Melati 350ml", 1)
        go("Simpan Stok Awal")
        compose.awaitText("Tinjau & Check-out")
        val opening = stored("spg-stock").single()
        assertEquals("in", opening.s("phase"))
        // items sorts by id, so the expected order does not depend on the order in the stored
        // record.
        assertEquals(listOf("ps-1" to 2, "ps-2" to 1), opening.items("product_spg_id", "qty"))
        assertFalse(opening.s("overall_photo_url").isNullOrBlank())

        go("Tinjau & Check-out")
        compose.awaitText("Kirim Stok Akhir")
        plus("Teh Melati 350ml", 2)
        // After two taps, the row of the product counted 1 at opening shows -1; the closing record
        // below stores those taps as damaged_qty 2.
        compose.onNodeWithText("-1").assertExists()
        go("Kirim Stok Akhir")
        compose.awaitText("Kirim & Check-out")
        val closing = stored("spg-stock").last()
        assertEquals("closing", closing.s("phase"))
        assertEquals(listOf("ps-1" to 0, "ps-2" to 2), closing.items("product_spg_id", "damaged_qty"))
        // The closing line keeps the first product's opening quantity of 2 in qty.
        assertEquals("ps-1" to 2, closing.items("product_spg_id", "qty").first())
        assertFalse(compose.shows("Selesaikan dulu"))
    }

    @Test
    fun spgSalesAreStoredAndReadBack() {
        openVisit()
        go("Penjualan SPG")
        compose.awaitText("Produk terjual")
        plus("Teh Melati 350ml", 3)
        scrollTo("Nota")
        compose.typeInto("Nota", "Ramai sore")
        // Matched as a substring, because the button label continues past the product count.
        go("Simpan (1 produk", substring = true)
        toHub()
        val sale = stored("spg-sales").single()
        // Sales lines sit under lines rather than items, so the third argument names that list.
        assertEquals(listOf("p-2" to 3), sale.items("product_id", "qty", "lines"))
        assertEquals("Ramai sore", sale.s("note"))
        go("Penjualan SPG")
        compose.awaitText("Perbarui (1 produk")
    }

    @Test
    fun inStoreSaleNeedsTheOutletPriceThenIsStored() {
        openVisit()
        go("Penjualan Toko")
        go("+ Penjualan Baru")
        compose.typeInto("Nama pembeli", "Bu Ani")
        go("Tambah Produk")
        go("Teh Melati 350ml (SPG-002)")
        go("Simpan Penjualan")
        compose.awaitText("Set harga produk untuk toko ini dulu: Teh Melati 350ml")
        // The refused save must add no record for this visit; stored returns a list, so it is
        // compared with an empty one.
        assertEquals(emptyList<JsonObject>(), stored("instore-sales"))

        go("Atur Harga Produk")
        // Index 1 skips the first text field on the price screen and takes the second as the
        // product's price.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("7000")
        go("Simpan Harga")
        compose.awaitText("Harga toko tersimpan")
        back()
        go("+ Penjualan Baru")
        go("Simpan Penjualan")
        compose.awaitText("Penjualan tersimpan")
        back()
        go("Bu Ani")
        compose.awaitText("Detail Penjualan")
        val sale = stored("instore-sales").single()
        assertEquals("Bu Ani", sale.s("buyer_name"))
        assertEquals("7000.0", sale.objs("lines").single().s("unit_price"))
    }

    @Test
    fun venueActivityStoresPickedPhotosAndNote() {
        openVisit()
        go("Aktivitas Venue")
        go("Pilih foto dari galeri")
        deliverGallery(2)
        compose.awaitText("2/20 foto dipilih")
        scrollTo("Catatan (opsional)")
        compose.typeInto("Catatan (opsional)", "Booth di lobi")
        compose.settle(1500)
        go("Kirim (2 foto)")
        toHub()
        val rec = stored("venue-activity").single()
        assertEquals("Booth di lobi", rec.s("note"))
        assertEquals(2, rec.objs("photos").count { !it.s("photo_url").isNullOrBlank() })
    }

    @Test
    fun manualLeadsOpenAfterTheManagerApproves() {
        openVisit()
        go("Leads SPG")
        compose.awaitText("Minta customer scan QR ini untuk registrasi")
        compose.onNodeWithContentDescription("QR leads").assertExists()
        back()
        toHub()
        go("Generate Leads")
        go("Minta Akses")
        compose.awaitText("Menunggu approval")
        // The request is stored as pending until the manager answers it.
        assertEquals("pending", server.records("access_requests").single().s("status"))
        go("Generate Leads")
        // While the request is pending, Generate Leads must not open the manual form.
        assertFalse(compose.shows("Manual Leads SPG"))
        go("Tutup")

        // logout returns to the login screen, so the next signIn starts from there.
        logout()
        signIn("manager")
        go("Lainnya")
        go("Approval Manual Leads SPG")
        compose.awaitText("Sari Dewi")
        go("Setujui")
        compose.awaitText("Akses disetujui")
        assertEquals("approved", server.records("access_requests").single().s("status"))
        logout()

        openVisit()
        go("Generate Leads")
        compose.awaitText("Manual Leads SPG")
        compose.typeInto("Nama customer", "Pak Budi")
        compose.typeInto("No. WhatsApp", "081234")
        // Two rating rows share the same digit labels: index 0 picks the first row's 8 and index 1
        // the second row's 9, stored as rating_spg and rating_product.
        compose.onAllNodesWithContentDescription("8")[0].performClick()
        compose.onAllNodesWithContentDescription("9")[1].performClick()
        go("✅ SUBMIT REGISTRASI")
        compose.awaitText("Lead terkumpul (1)")
        val lead = stored("leads").single()
        assertEquals(listOf("Pak Budi", "081234", "8", "9"), listOf("customer_name", "whatsapp", "rating_spg", "rating_product").map { lead.s(it) })
    }

    private fun openVisit(skipOpening: Boolean = true) {
        signIn("spg")
        compose.awaitText("Absensi wajib foto wajah")
        // The clock-in and background-tracking prompts are each handled only if they show.
        if (compose.shows("Absen masuk dulu")) { go("Absen Masuk"); compose.awaitText("Absensi"); back(); compose.settle(1000) }
        if (compose.shows("Lacak posisi tanpa henti")) go("Nanti")
        go("Kunjungan")
        compose.awaitText("Toko Cahaya")
        go("Toko Cahaya")
        compose.settle(1500)
        if (skipOpening) toHub()
    }

    /** Back to the visit's activity hub; leaving an activity reopens the opening stock while it is empty. */
    private fun toHub() {
        // Up to eight rounds, each settling and backing out only while the opening stock screen is
        // showing, so extra rounds do nothing. The wait below fails if the hub never appears.
        repeat(8) { compose.settle(500); if (compose.shows("Simpan Stok Awal")) back() }
        compose.awaitText("Aktivitas di toko")
    }

    private fun logout() {
        // Backs out one screen at a time until some node offers Logout.
        while (compose.onAllNodesWithContentDescription("Logout").fetchSemanticsNodes().isEmpty()) back()
        compose.onAllNodesWithContentDescription("Logout")[0].apply { runCatching { performScrollTo() } }.performClick()
        compose.settle()
        compose.awaitText("Masuk ke akun Anda")
    }

    private fun back() {
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.settle(800)
    }

    /** Clicks the first node showing [text], scrolled into view first. */
    private fun go(text: String, substring: Boolean = false) {
        // Scrolls only when no node with the text is composed yet, since a lazy list leaves
        // off-screen rows out of the tree.
        if (compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isEmpty()) scrollTo(text)
        val node = compose.onAllNodesWithText(text, substring)[0]
        // performScrollTo throws for a node outside a scrollable parent, so it is tried and the
        // failure ignored.
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.settle()
    }

    private fun scrollTo(text: String) {
        // The last scrollable node is taken as the one holding the screen's content.
        compose.onAllNodes(hasScrollAction()).onLast().performScrollToNode(hasText(text, substring = true))
        compose.settle()
    }

    /** Taps the "+" of the product row [name] [times] times. */
    private fun plus(name: String, times: Int) {
        scrollTo(name)
        // The unmerged tree finds the name even when the row merges it into a larger node; that
        // text's top is the reference point.
        val top = compose.onAllNodesWithText(name, useUnmergedTree = true).fetchSemanticsNodes().first().boundsInRoot.top
        // The first plus whose top lies below the name's top is taken as this row's button.
        val i = compose.onAllNodesWithText("+").fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top > top }
        repeat(times) { compose.onAllNodesWithText("+")[i].performClick(); compose.settle(100) }
    }

    /** Answers the camera the app opened with a small JPEG written where it asked. */
    private fun deliverPhoto() {
        val shadow = shadowOf(compose.activity)
        val req = shadow.nextStartedActivityForResult
        // The app passes its target URI in EXTRA_OUTPUT. The JPEG is written into cacheDir under
        // that URI's last path segment, so the file name matches what the app asked for.
        val uri = req.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        jpeg(File(compose.activity.cacheDir, uri.lastPathSegment!!))
        // Replies RESULT_OK with no data, as a camera that wrote to EXTRA_OUTPUT does.
        shadow.receiveResult(req.intent, Activity.RESULT_OK, null)
        compose.settle(1500)
    }

    /** Answers the gallery picker with [n] JPEG files. */
    private fun deliverGallery(n: Int) {
        val shadow = shadowOf(compose.activity)
        val req = shadow.nextStartedActivityForResult
        val uris = (1..n).map { Uri.fromFile(jpeg(File(compose.activity.filesDir, "venue$it.jpg"))) }
        // Several picks arrive as ClipData; the first URI is also set as the intent's data for
        // code that reads a single result.
        val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        val data = Intent().setData(uris[0]).also { it.clipData = clip }
        shadow.receiveResult(req.intent, Activity.RESULT_OK, data)
        compose.settle(2000)
    }

    private fun jpeg(f: File) = f.also { out ->
        out.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * Keeps only this visit's records and gives an empty list when there are none, so seeded
     * records of other visits are ignored.
     */
    private fun stored(kind: String) = server.records(kind).filter { it.s("visit_id") == visitId }

    /**
     * Pairs each object's id with its quantity as an integer and sorts the pairs by id; a missing
     * quantity throws.
     */
    private fun JsonObject.items(id: String, qty: String, list: String = "items") =
        objs(list).map { it.s(id) to it.s(qty)!!.toInt() }.sortedBy { it.first }
}
