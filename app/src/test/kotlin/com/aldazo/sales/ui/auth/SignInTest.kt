/*
 * Drives the sign-in screen end to end against the stub server. It covers a seeded account
 * reaching the signed-in shell, a wrong password and a blank field each held on the login screen
 * with a message, and a reset request that the stub records. Each test waits for visible text
 * before typing, so input goes to fields that are already composed.
 */
package com.aldazo.sales.ui.auth

import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.shows
import com.aldazo.sales.testing.typeInto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The start: splash, login, welcome, into the signed-in shell. */
class SignInTest : AppTest() {
    @Test
    fun seededUserSignsInToTheShell() {
        signIn("motoris")
        compose.awaitText("Beranda")
        compose.awaitText("Budi Santoso")
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        compose.awaitText("Masuk ke akun Anda")
        compose.typeInto("Username atau Email", "motoris")
        compose.typeInto("Password", "salah")
        click("Masuk")
        compose.awaitText("Username atau password salah")
        // The missing welcome text shows that the refused login never left the login screen.
        assertFalse(compose.shows("Selamat datang"))
    }

    @Test
    fun emptyFieldIsRefused() {
        compose.awaitText("Masuk ke akun Anda")
        compose.typeInto("Username atau Email", "motoris")
        // Only the identifier is filled in; the password stays empty, which is the case the screen
        // must refuse.
        click("Masuk")
        compose.awaitText("Username/email dan password wajib diisi")
        assertFalse(compose.shows("Selamat datang"))
    }

    @Test
    fun forgottenPasswordRequestReachesTheServer() {
        compose.awaitText("Masuk ke akun Anda")
        click("Lupa password?")
        compose.awaitText("Masukkan username atau email akun Anda.")
        compose.typeInto("Username atau Email", "motoris")
        click("Kirim")
        compose.awaitText("Permintaan reset password sudah dikirim. Silakan hubungi admin atau cek email Anda.")
        // single() fails if the request was stored twice or not at all; u-1 is the id the seeded
        // motoris account carries at the stub.
        assertEquals("u-1", server.records("password_resets").single()["user_id"].asString)
    }
}
