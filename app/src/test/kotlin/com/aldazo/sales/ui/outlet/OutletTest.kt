/*
 * Tests the outlet screens opened from Home. The before step places the fake phone at fixed
 * coordinates and signs motoris in. New-outlet registration is checked on the stub with those
 * coordinates, its branch and a pending status. The coverage map is checked for the count of
 * outlets nearby. open() and pick() always click the last node that has the given text.
 */
package com.aldazo.sales.ui.outlet

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.FakeFusedLocation
import com.aldazo.sales.testing.actAsFieldPhone
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.settle
import com.aldazo.sales.testing.typeInto
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config

/** Outlets from the home menu: registering a new outlet at the current position, and the coverage map around it. */
@Config(shadows = [FakeFusedLocation::class])
class OutletTest : AppTest(paid = true) {
    @Before fun env() {
        // The fix at -6.1862, 106.8341 is what the form shows and what is stored as the outlet's
        // position.
        compose.activity.application.actAsFieldPhone(-6.1862, 106.8341)
        signIn("motoris")
    }

    @Test
    fun newOutletReachesTheStub() {
        open("Outlet Baru")
        // The form prints the fix with six decimals, e.g. -6.1862 becomes "-6.186200".
        compose.awaitText("-6.186200, 106.834100")
        compose.typeInto("Nama Toko", "Warung Baru Sejahtera")
        compose.typeInto("Pemilik / Kontak Utama", "Pak Darto")
        compose.typeInto("Alamat Lengkap", "Jl. Sudirman No. 1")
        compose.typeInto("Kelurahan / Desa", "Karet")
        compose.typeInto("Kecamatan", "Setiabudi")
        compose.typeInto("Provinsi", "DKI Jakarta")
        // The first branch in the stub is chosen, so the stored outlet's branch can be compared by
        // name.
        val branch = server.records("branches").first().get("name").asString
        pick("Cabang *", branch)
        // No scroll before the click on "Simpan Outlet".
        open("Simpan Outlet", scroll = false)
        compose.awaitText("Absensi Hari Ini") // back on Home once registered
        val o = server.records("outlets").single { it.get("store_name").asString == "Warung Baru Sejahtera" }
        assertEquals(branch, o.get("branch").asString)
        // Compared with a tolerance of 1e-6, matching the six decimals shown.
        assertEquals(-6.1862, o.get("latitude").asDouble, 1e-6)
        assertEquals("pending", o.get("status").asString)
    }

    @Test
    fun coverageMapCountsTheOutletsAround() {
        open("Coverage")
        // Gives the coverage screen two seconds of settling before its list is searched.
        compose.settle(2000)
        // Scrolls the scrollable container until the row for "Toko Sumber Rejeki" is composed, so
        // that its row can be found.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Toko Sumber Rejeki", substring = true))
        compose.awaitText("1 outlet di sekitar")
    }

    private fun open(text: String, scroll: Boolean = true) {
        compose.awaitText(text)
        // onLast() takes the last node with the text, and performScrollTo runs only when scroll is
        // true.
        compose.onAllNodesWithText(text).onLast().apply { if (scroll) performScrollTo() }.performClick()
        compose.settle()
    }

    private fun pick(field: String, option: String) {
        open(field)
        // Opens the field first, then clicks the last node with the option's text.
        compose.onAllNodesWithText(option).onLast().performClick()
        compose.settle()
    }
}
