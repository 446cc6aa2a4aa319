package com.aldazo.sales.testing

import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextReplacement
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** Lets the app run for [ms]: the main looper's and Compose's clocks move on with real time, so delays, network replies and recompositions land. */
fun ComposeTestRule.settle(ms: Long = 300) {
    val end = System.currentTimeMillis() + ms
    do {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        mainClock.advanceTimeBy(50)
    } while (System.currentTimeMillis() < end)
}

fun SemanticsNodeInteractionsProvider.shows(text: String): Boolean =
    onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/** Runs the app until [text] is on screen; fails after [timeoutMs]. */
fun ComposeTestRule.awaitText(text: String, timeoutMs: Long = 30_000) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!shows(text)) {
        check(System.currentTimeMillis() < end) { "\"$text\" did not appear" }
        settle(100)
    }
}

/** Types [value] into the text field labelled [label]. */
fun ComposeTestRule.typeInto(label: String, value: String) {
    onNode(hasSetTextAction() and hasText(label, substring = true)).performTextReplacement(value)
    settle(100)
}
