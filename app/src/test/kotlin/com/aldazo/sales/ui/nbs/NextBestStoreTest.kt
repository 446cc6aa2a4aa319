/*
 * Checks that the next-best-store screen depends on the tenant's plan. The paid tenant lists a
 * ranked outlet with no lock text. The default tenant shows only the enterprise lock and no
 * outlet. Both tests reach the screen through the same shared navigation helper.
 */
package com.aldazo.sales.ui.nbs

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.settle
import com.aldazo.sales.testing.shows
import org.junit.Assert.assertFalse
import org.junit.Test

/** Lainnya → Rekomendasi Kunjungan on an enterprise tenant: the stub's ranked outlets are listed. */
class NextBestStoreTest : AppTest(paid = true) {
    @Test
    fun enterprisePlanListsTheRecommendations() {
        // The helper is a top-level function, so the test passes itself in to supply compose and
        // signIn.
        openNextBestStore("motoris", this)
        compose.awaitText("Toko Sumber Rejeki")
        // Lock text and recommendations must not both appear.
        assertFalse(compose.shows("Fitur khusus paket Enterprise"))
    }
}

/** The same screen on a tenant below enterprise stays locked. */
class NextBestStoreLockedTest : AppTest() {
    @Test
    fun otherPlansSeeTheEnterpriseLock() {
        openNextBestStore("motoris", this)
        compose.awaitText("Fitur khusus paket Enterprise")
        assertFalse(compose.shows("Toko Sumber Rejeki"))
    }
}

/**
 * Signs in, then opens each menu entry in order. Each one is awaited, scrolled into view, clicked,
 * and the UI settled before the next.
 */
private fun openNextBestStore(user: String, t: AppTest) = with(t) {
    signIn(user)
    for (text in listOf("Lainnya", "Rekomendasi Kunjungan")) {
        compose.awaitText(text)
        compose.onAllNodesWithText(text).onFirst().performScrollTo().performClick()
        compose.settle()
    }
}
