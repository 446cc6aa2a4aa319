package com.aldazo.sales.ui.more

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.aldazo.sales.stubs.s
import com.aldazo.sales.stubs.str
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.settle
import org.robolectric.Shadows.shadowOf

fun AppTest.uid(username: String) = server.records("users").first { it.s("username") == username }.str("id")

/** Clicks the first node showing [text], scrolled into view first where it sits in a scrolling list. */
fun AppTest.tap(text: String) {
    val node = compose.onAllNodesWithText(text).onFirst()
    runCatching { node.performScrollTo() }
    node.performClick()
    compose.settle()
}

/** Answers the app's started [action] (camera, photo picker) with RESULT_OK and [data], after [first] has seen the request. */
fun AppTest.answer(action: String, data: Intent? = null, first: (Intent) -> Unit = {}) {
    val shadow = shadowOf(compose.activity)
    val end = System.currentTimeMillis() + 10_000
    var request = generateSequence { shadow.nextStartedActivityForResult }.firstOrNull { it.intent.action == action }
    while (request == null) {
        check(System.currentTimeMillis() < end) { "no $action was started" }
        compose.settle(100)
        request = generateSequence { shadow.nextStartedActivityForResult }.firstOrNull { it.intent.action == action }
    }
    first(request.intent)
    shadow.receiveResult(request.intent, Activity.RESULT_OK, data)
    compose.settle()
}

fun AppTest.tapIcon(description: String) {
    compose.onAllNodesWithContentDescription(description).onFirst().performClick()
    compose.settle()
}
