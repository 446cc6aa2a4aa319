/*
 * Covers make-up visits from start to finish. request() signs in as the field user, picks the
 * first missed outlet with reason "Izin", submits it and returns the single stored request. The
 * second test approves that request on the stub, places the fake GPS fix on the outlet, and then
 * checks in and out through the make-up task list. The lazy properties read the stub's seeded
 * records on first use, so each test looks up the same missed visit and outlet.
 */
package com.aldazo.sales.ui.makeup

import android.Manifest
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.FakeFusedLocation
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.settle
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Make-up visits (Lainnya → Kunjungan Susulan): a request for a missed outlet, then, once approved, its check-in and check-out. */
@Config(shadows = [FakeFusedLocation::class])
class MakeupTest : AppTest(paid = true) {
    /**
     * The first missed visit of u-1 in the stub's records. Every other property and assertion is
     * keyed to it.
     */
    private val missed by lazy { server.records("visits").first { it.get("sales_id").asString == "u-1" && it.get("status").asString == "missed" } }
    /**
     * single() fails if no outlet, or more than one, has the missed visit's outlet_id.
     */
    private val outlet by lazy { server.records("outlets").single { it.get("id") == missed.get("outlet_id") } }
    /**
     * The row text is "store_code · store_name", which open() then matches as a substring.
     */
    private val label by lazy { "${outlet.get("store_code").asString} · ${outlet.get("store_name").asString}" }

    @Test
    fun makeupRequestIsStored() {
        val r = request()
        assertEquals(missed.get("visit_date").asString, r.get("missed_date").asString)
        assertEquals("izin", r.get("reason").asString)
        // The request must carry exactly one item, for the missed outlet.
        assertEquals(listOf(outlet.get("id").asString), r.getAsJsonArray("items").map { it.asJsonObject.get("outlet_id").asString })
    }

    @Test
    fun approvedMakeupIsCheckedInAndOut() {
        // Location permission and a fix on the outlet's own coordinates let the make-up check-in
        // pass the radius check.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        FakeFusedLocation.fix = FakeFusedLocation.at(outlet.get("latitude").asDouble, outlet.get("longitude").asDouble)
        // Approves on the stub and leaves the request flow with a back press, so the menu can be
        // reopened and show the approved task.
        server.approveMakeup(request().get("id").asString)
        compose.activity.onBackPressedDispatcher.onBackPressed()
        open("Kunjungan Susulan")
        open("Tugas Susulan")
        compose.awaitText(label)
        compose.awaitText("Jadwal tertinggal: ${missed.get("visit_date").asString}")
        open("Check-in Susulan")
        compose.awaitText("Check-in berhasil")
        open("Check-out")
        compose.awaitText("Check-out berhasil")
        // single() also proves that exactly one make-up visit exists for this outlet.
        val v = server.records("visits").single { it.get("is_makeup").asBoolean && it.get("outlet_id") == outlet.get("id") }
        assertEquals("checked_out", v.get("status").asString)
    }

    /** Asks for a make-up of the first missed outlet with reason "Izin"; returns the stored request. */
    private fun request(): JsonObject {
        signIn("motoris")
        open("Lainnya")
        open("Kunjungan Susulan")
        open(label)
        open("Izin")
        // The button counts the selected outlets; seeing "(0)" afterwards shows the selection was
        // cleared by a submit.
        open("Ajukan Susulan (1)")
        compose.awaitText("Ajukan Susulan (0)")
        // single() fails unless exactly one make-up request was stored.
        return server.records("makeup_requests").single()
    }

    private fun open(text: String) {
        compose.awaitText(text)
        // With substring = true, labels like the outlet row or a counted button still match, and
        // the first match is clicked.
        val node = compose.onAllNodesWithText(text, substring = true).onFirst()
        // performScrollTo throws when the node has no scrolling parent. runCatching ignores that
        // and the click still happens.
        runCatching { node.performScrollTo() } // only inside a scrolling parent
        node.performClick()
        compose.settle()
    }
}
