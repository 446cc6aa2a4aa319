/*
 * Checks which parts of the signed-in shell each role gets. The admin lands straight on billing
 * with no attendance card, and an office role sees Home without the Performa entry. Neither role
 * gets any tab.
 */
package com.aldazo.sales.ui.main

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.shows
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The layout of the signed-in shell by role. */
class ShellTest : AppTest() {
    @Test
    fun adminSeesOnlyTheMoreScreen() {
        signIn("admin")
        compose.awaitText("Langganan & Billing")
        assertFalse(compose.shows("Absen Masuk"))
        // No node has the Tab role, so the bottom tab bar is absent for the admin.
        assertTrue(tabs().isEmpty())
    }

    @Test
    fun officeRoleSeesOnlyHome() {
        signIn("manager")
        compose.awaitText("Absen Masuk")
        compose.awaitText("Hendra Wijaya")
        // "Performa" is the tab label a field user sees; here it must be absent even though Home
        // is shown.
        assertFalse(compose.shows("Performa"))
        assertTrue(tabs().isEmpty())
    }

    /**
     * Collects every node whose Role is Tab, so an empty list means no tab bar at all.
     */
    private fun tabs() = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).fetchSemanticsNodes()
}
