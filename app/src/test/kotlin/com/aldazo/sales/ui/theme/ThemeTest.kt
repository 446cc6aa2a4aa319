/*
 * Tests the theme screen. It checks the background colour drawn by the light palette, then chooses
 * the dark mode. After that, the stored mode must be dark and the screen must show the dark
 * palette's background. Colours are read from a saved screenshot, one file per theme name.
 */
package com.aldazo.sales.ui.theme

import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.aldazo.sales.data.local.ThemeStore
import com.aldazo.sales.data.singleton
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.saveScreenshot
import com.aldazo.sales.testing.settle
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Theme (route change_theme from the More menu): the choice is kept in ThemeStore and applied by OrionTheme. */
class ThemeTest : AppTest(paid = true) {
    private fun open(text: String) {
        // onNodeWithText needs exactly one match, and the node is scrolled into view before the
        // click.
        compose.onNodeWithText(text).performScrollTo().performClick()
        compose.settle()
    }

    /** The screen's background colour, read below the options. */
    private fun background(name: String): Int =
        compose.activity.saveScreenshot(File(System.getProperty("screenshot.dir", "target/screenshots"), "theme-$name.png"))
            .let { it.getPixel(it.width / 2, it.height - 20) }

    @Test
    fun theChosenThemeIsKeptAndApplied() {
        signIn("motoris")
        compose.awaitText("Beranda")
        open("Lainnya")
        open("Tema")
        compose.awaitText("Ikuti sistem")
        // Before any choice, the screen's background must equal the light palette's bg as an ARGB
        // int.
        assertEquals(lightOrionColors.bg.toArgb(), background("light"))

        click("Gelap")
        compose.settle(500)
        // Reads the persisted mode from the shared ThemeStore by taking the first value of its
        // flow, blocking the test thread.
        assertEquals(ThemeStore.MODE_DARK, runBlocking { singleton<ThemeStore>("themeStoreProvider").modeFlow.first() })
        assertEquals(darkOrionColors.bg.toArgb(), background("dark"))
    }
}
