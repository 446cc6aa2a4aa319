package com.aldazo.sales.testing

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.aldazo.sales.MainActivity
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A test of a job through MainActivity and the real Hilt graph, against the stub server; [paid] sets the tenant paid. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest(paid: Boolean = false) {
    @get:Rule(order = 0) val stub = StubRule(paid)
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    val server get() = stub.server

    /** From the splash: signs [user] in and goes on past the welcome screen into the shell. */
    fun signIn(user: String, password: String = "sales123") {
        compose.awaitText("Masuk ke akun Anda")
        compose.typeInto("Username atau Email", user)
        compose.typeInto("Password", password)
        click("Masuk")
        compose.awaitText("Mulai")
        click("Mulai")
    }

    fun click(text: String) {
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.settle()
    }
}
