/*
 * Drives sign-in through the UI against the stub server, then reads the app's own TokenManager and
 * ApiService singletons to check the stored session. The server's access-token lifetime is set
 * before sign-in and changed afterwards, so whatever token the app gets next follows the new
 * value.
 */
package com.aldazo.sales.data.api

import com.aldazo.sales.data.local.TokenManager
import com.aldazo.sales.data.singleton
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The session: sign-in stores it, calls carry its token, an expired token is refreshed once, a refused one ends it. */
class SessionTest : AppTest(paid = true) {
    /**
     * Getters look up the singleton on each access; they return the same instances the UI uses.
     */
    private val tokens get() = singleton<TokenManager>("provideTokenManagerProvider")
    private val api get() = singleton<ApiService>("provideApiServiceProvider")

    /**
     * Sets the lifetime before signing in, so the first access token expires after that many
     * seconds.
     */
    private fun signInWithTokensLasting(seconds: Long) {
        server.accessTtlSeconds = seconds
        signIn("motoris")
        compose.awaitText("Beranda")
    }

    @Test
    fun signInStoresTheSessionAndLaterCallsCarryTheToken() {
        signInWithTokensLasting(3600)
        val token = tokens.currentToken()
        assertNotNull(token)
        assertEquals("u-1", tokens.lastUserId())
        // The call must reuse the stored token: the token after the call equals the one before.
        assertTrue(runBlocking { api.getMyLeaves() }.isSuccessful)
        assertEquals(token, tokens.currentToken())
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallSucceeds() {
        signInWithTokensLasting(1)
        // Raised before the sleep so the token obtained by the refresh is valid for an hour.
        server.accessTtlSeconds = 3600
        // 1200 ms passes the 1 s lifetime, so the stored token has expired when the call is made.
        Thread.sleep(1200)
        val expired = tokens.currentToken()
        assertTrue(runBlocking { api.getMyLeaves() }.isSuccessful)
        assertNotEquals(expired, tokens.currentToken())
        assertNotNull(tokens.currentUser())
    }

    @Test
    fun whenTheRefreshedTokenIsRefusedTooTheSessionEndsAtTheLoginScreen() {
        signInWithTokensLasting(1)
        // A negative lifetime makes the refreshed token already expired, so the retried call is
        // refused too.
        server.accessTtlSeconds = -60
        Thread.sleep(1200)
        // The caller sees the 401, and the app returns to the login screen with the token cleared.
        assertEquals(401, runBlocking { api.getMyLeaves() }.code())
        compose.awaitText("Masuk ke akun Anda")
        assertNull(tokens.currentToken())
    }
}
