/*
 * Tests the update prompt. The stub's appVersion record is changed and an app_update event is
 * pushed over the user's socket. The app then shows either an optional prompt, which can be put
 * off, or a required one, which cannot. The socket must be open before the push, or the event has
 * no receiver.
 */
package com.aldazo.sales.ui.update

import com.aldazo.sales.BuildConfig
import com.aldazo.sales.stubs.push
import com.aldazo.sales.stubs.put
import com.aldazo.sales.stubs.s
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.shows
import com.aldazo.sales.ui.more.tap
import com.aldazo.sales.ui.more.uid
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The update prompt: the server announces a release on the chat socket and the app checks app/version. */
class AppUpdateTest : AppTest(paid = true) {

    @Test
    fun optionalUpdateCanBePutOffARequiredOneCannot() {
        signIn("motoris")
        val me = uid("motoris")
        // Waits until the stub lists at least one socket for this user.
        until("chat socket open") { synchronized(server.lock) { server.sockets[me].orEmpty().isNotEmpty() } }
        // latest_build one above the running VERSION_CODE makes the optional prompt appear.
        release(me, "latest_build" to BuildConfig.VERSION_CODE + 1, "latest_version" to "1.0.4")
        compose.awaitText("Pembaruan Tersedia")
        tap("Unduh Pembaruan")
        // Download opens an activity whose data is the stub's download_url.
        assertEquals(server.appVersion.s("download_url"), shadowOf(compose.activity).nextStartedActivity.dataString)
        tap("Nanti")
        assertFalse(compose.shows("Pembaruan Tersedia"))
        // min_build above the running build makes the update required, so the "Nanti" option is
        // gone.
        release(me, "min_build" to BuildConfig.VERSION_CODE + 1)
        compose.awaitText("Pembaruan Wajib")
        assertFalse(compose.shows("Nanti"))
    }

    /**
     * Changes appVersion and pushes the event under server.lock. The pushed body is an empty
     * object, so the prompt's content comes only from appVersion.
     */
    private fun release(userId: String, vararg change: Pair<String, Any?>) = synchronized(server.lock) {
        server.appVersion.put(*change)
        server.push(listOf(userId), "app_update", JsonObject())
    }
}
