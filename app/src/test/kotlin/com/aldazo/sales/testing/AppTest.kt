package com.aldazo.sales.testing

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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

    /** As motoris on a field phone: signs in, enrols a face, clocks in by selfie and opens today's visit at [outlet]. */
    fun openVisitClockedIn(outlet: String) {
        signIn("motoris")
        compose.awaitText("Absensi wajib foto wajah")
        for (step in listOf("Absen Masuk", "Daftar Wajah", "Ambil")) { compose.awaitText(step); click(step) }
        compose.answerCamera()
        click("Upload")
        compose.awaitText("1 / 5 foto terupload")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.awaitText("Check In + Face Verify")
        click("Check In + Face Verify")
        compose.answerCamera()
        compose.awaitText("Check-in berhasil")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        for (step in listOf("Kunjungan", outlet)) { compose.awaitText(step); click(step) }
        compose.awaitText("Detail Kunjungan")
    }

    /** On the open visit: checks in with a photo of the store, then opens the outlet's activities. */
    fun checkInByPhoto() {
        for (step in listOf("Foto di depan toko", "Ambil foto")) { compose.awaitText(step); click(step) }
        compose.answerCamera()
        compose.awaitText("Ambil ulang foto")
        compose.onAllNodes(hasText("Check In") and hasClickAction()).onFirst().performScrollTo().performClick()
        compose.awaitText("Check In Berhasil")
        click("Buka Outlet Detail")
        compose.settle(1000)
    }

    /** Runs the app until [cond] holds (e.g. the stub has stored a write); fails after [timeoutMs]. */
    fun until(what: String, timeoutMs: Long = 15_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "$what did not happen" }
            compose.settle(100)
        }
    }

    fun click(text: String) {
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.settle()
    }
}
