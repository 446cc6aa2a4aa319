/*
 * Checks that the Performa tab shows figures worked out from today's stored visits. The test marks
 * one of today's visits for u-1 as checked out, signs in as the field user and opens the tab. It
 * then waits for the visit ratio, the percentage and the user's own row to appear.
 */
package com.aldazo.sales.ui.main

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.aldazo.sales.stubs.at
import com.aldazo.sales.stubs.put
import com.aldazo.sales.stubs.today
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import org.junit.Test

/** The Performa tab shows what the stub computes from the stored visits. */
class PerformanceTest : AppTest(paid = true) {
    @Test
    fun performanceTabShowsTheComputedFigures() {
        // The stub's database is changed under server.lock, so the write does not interleave with
        // the stub answering requests from the app.
        synchronized(server.lock) {
            // first() throws if u-1 has no visit dated today. The check-in at 08:30 and check-out
            // at 09:00 turn this visit into the only finished one.
            server.db.where("visits") { it["sales_id"].asString == "u-1" && it["visit_date"].asString == today().toString() }.first()
                .put("status" to "checked_out", "check_in_at" to at(today(), 8, 30), "check_out_at" to at(today(), 9, 0))
        }
        signIn("motoris")
        compose.awaitText("Absen Masuk")
        // Opens the tab by matching both the Tab role and the label, so plain "Performa" text
        // elsewhere is not clicked.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and hasText("Performa")).performClick()
        compose.awaitText("Kunjungan Hari Ini")
        // With one visit checked out and "1 / 3" shown, 1/3 rounds to the expected "33%".
        compose.awaitText("1 / 3")
        compose.awaitText("33%")
        compose.awaitText("Budi Santoso (Saya)")
        compose.awaitText("/ 60")
    }
}
