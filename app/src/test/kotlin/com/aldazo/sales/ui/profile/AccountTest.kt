/*
 * Tests the Profile & Account screens from the More menu against the stub. A password change is
 * checked by signing in again: the old password fails and the new one works. A wrong current
 * password leaves the stub's stored password unchanged. The profile photo is changed by answering
 * the photo picker with a cached file, and the stub must end up holding exactly those bytes.
 */
package com.aldazo.sales.ui.profile

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import com.aldazo.sales.stubs.s
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.shows
import com.aldazo.sales.testing.typeInto
import com.aldazo.sales.ui.more.answer
import com.aldazo.sales.ui.more.tap
import com.aldazo.sales.ui.more.tapIcon
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Profile and account from the More menu: password change, profile photo. */
class AccountTest : AppTest(paid = true) {

    @Test
    fun newPasswordSignsInAndTheOldOneNoLongerDoes() {
        signIn("motoris")
        // The old password must be the one motoris starts with on the stub;
        // wrongCurrentPasswordIsRefused also checks that same value, "sales123".
        changePassword("sales123", "rahasia99")
        compose.awaitText("Password berhasil diubah")
        compose.awaitText("Lainnya")
        tap("Logout")
        compose.awaitText("Masuk ke akun Anda")
        compose.typeInto("Username atau Email", "motoris")
        // The sign-in form is filled by hand here so the refusal message can be awaited.
        compose.typeInto("Password", "sales123")
        tap("Masuk")
        compose.awaitText("Username atau password salah")
        signIn("motoris", "rahasia99")
        compose.awaitText("Budi Santoso")
    }

    @Test
    fun wrongCurrentPasswordIsRefused() {
        signIn("motoris")
        changePassword("salah123", "rahasia99")
        compose.awaitText("Password lama salah")
        assertFalse(compose.shows("Password berhasil diubah"))
        // The stub still holds the original password after the refused change.
        assertEquals("sales123", motoris().s("password"))
    }

    @Test
    fun profilePhotoChanges() {
        signIn("motoris")
        tap("Lainnya")
        tap("Profil & Akun")
        tap("Lihat Profil")
        tapIcon("Ubah foto profil")
        val bytes = byteArrayOf(-1, -40, -1, -32, 0, 16, 74, 70, 73, 70, 0, 1, -1, -39)
        // The bytes are written to a cache file, and its file URI is returned as the picker
        // result.
        val picked = File(compose.activity.cacheDir, "picked.jpg").apply { writeBytes(bytes) }
        answer(MediaStore.ACTION_PICK_IMAGES, Intent().setData(Uri.fromFile(picked)))
        // photo stays null until the upload lands, so the check keeps polling until the stored
        // file's bytes equal those picked.
        until("photo stored on the stub") { motoris().s("photo")?.let { server.fileBytes(it) }?.contentEquals(bytes) == true }
    }

    /**
     * Re-reads the user record on each call, so values changed by the stub are seen.
     */
    private fun motoris() = server.records("users").first { it.s("username") == "motoris" }

    private fun changePassword(old: String, new: String) {
        tap("Lainnya")
        tap("Ubah Password")
        // Each field is found as a text input whose text includes its label, and its content is
        // replaced.
        listOf("Password Lama" to old, "Password Baru" to new, "Konfirmasi Password Baru" to new).forEach { (label, v) ->
            compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(v)
        }
        tap("Save")
    }
}
