/*
 * Checks the attendance flow of the motoris on a paid tenant that requires face verification:
 * checking in, checking out, the history view, a lapsed subscription and face enrolment. Before
 * each test the device is given permissions, the battery exemption and a fix in Jakarta. Each test
 * then seeds the stub server under its lock, drives the screens through the helpers and asserts on
 * the stub's stored records and on the visible text. The selfie and takePhoto helpers answer the
 * image capture intents the screens start.
 */
package com.aldazo.sales.ui.attendance

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.PowerManager
import android.provider.MediaStore
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import com.aldazo.sales.stubs.at
import com.aldazo.sales.stubs.j
import com.aldazo.sales.stubs.today
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.settle
import com.aldazo.sales.testing.shows
import com.aldazo.sales.testing.FakeFusedLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Attendance of a field user on a paid enterprise tenant (face tier, the seeded tenant requires a selfie). */
@Config(shadows = [FakeFusedLocation::class])
class AttendanceTest : AppTest(paid = true) {
    @Before
    fun device() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIgnoringBatteryOptimizations(app.packageName, true)
        // These coordinates are the ones the check-in record must carry and whose longitude selfie
        // waits to see on screen.
        FakeFusedLocation.fix = FakeFusedLocation.at(-6.1862, 106.8341)
    }

    @Test
    fun checkInUnlocksTheVisitsTab() {
        // With five face photos on record, Absen Masuk leads straight to face verification instead
        // of enrolment.
        faceRegistered()
        home()
        tab("Kunjungan")
        compose.awaitText("Absen dulu untuk membuka tab Kunjungan")
        // While there is no check-in, the Kunjungan tab shows only the lock message and never
        // today's list.
        assertFalse(compose.shows("Kunjungan Hari Ini"))

        click("Absen Masuk")
        selfie("Check In + Face Verify")
        compose.awaitText("Check-in berhasil")
        // single also asserts that exactly one attendance record was written.
        val rec = server.records("attendance").single()
        assertEquals("check_in", rec["type"].asString)
        assertEquals("face", rec["verify_method"].asString)
        assertEquals(-6.1862, rec["latitude"].asDouble, 1e-6)

        compose.onNodeWithContentDescription("Kembali").performClick()
        compose.awaitText("Absen Pulang")
        tab("Kunjungan")
        compose.awaitText("Kunjungan Hari Ini")
    }

    @Test
    fun checkOutAfterTheDaysCheckIn() {
        faceRegistered()
        // A check-in at 07:55 today makes Home offer Absen Pulang instead of Absen Masuk.
        seed("check_in", 7, 55)
        home()
        compose.awaitText("Absen Pulang")
        click("Absen Pulang")
        selfie("Check Out + Face Verify")
        compose.awaitText("Check-out berhasil")
        // Records keep insertion order, so the seeded check-in comes first and the new check-out
        // second.
        assertEquals(listOf("check_in", "check_out"), server.records("attendance").map { it["type"].asString })
    }

    @Test
    fun historyShowsTheDay() {
        seed("check_in", 8, 20)
        seed("check_out", 17, 5)
        signIn("motoris")
        compose.awaitText("Riwayat Absen")
        click("Riwayat Absen")
        compose.awaitText("Riwayat Absensi")
        compose.awaitText("(hari ini)")
        compose.awaitText("Masuk 08:20 · Pulang 17:05")
        // The seeded 08:20 check-in must be shown as 20 minutes late.
        compose.awaitText("Terlambat 20 mnt")
        assertFalse(compose.shows("Absent"))
    }

    @Test
    fun lapsedSubscriptionRefusesTheCheckInAndKeepsVisitsLocked() {
        faceRegistered()
        home()
        click("Absen Masuk")
        compose.awaitText("Check In + Face Verify")
        // The subscription lapses after the screen has loaded but before the selfie is sent, so
        // the server rejects the check-in itself.
        server.setSubscription("enterprise", false)
        selfie("Check In + Face Verify")
        compose.awaitText("Langganan tenant sudah berakhir. Hubungi admin untuk memperpanjang.")
        assertTrue(server.records("attendance").isEmpty())
        compose.onNodeWithContentDescription("Kembali").performClick()
        compose.awaitText("Absen Masuk")
        tab("Kunjungan")
        compose.awaitText("Absen dulu untuk membuka tab Kunjungan")
    }

    @Test
    fun faceRegistrationUploadsTheFivePhotos() {
        home()
        click("Absen Masuk")
        compose.awaitText("Daftar Wajah Dulu")
        click("Daftar Wajah")
        compose.awaitText("Registrasi Wajah")
        repeat(5) {
            compose.onAllNodesWithText("Ambil").onFirst().performScrollTo().performClick()
            compose.settle()
            takePhoto()
        }
        // Tapped again while the stub still holds the first uploads: no photo is sent twice.
        synchronized(server.lock) { repeat(2) { compose.onNodeWithText("Upload Semua").performScrollTo().performClick() } }
        compose.awaitText("5 / 5 foto terupload")
        compose.settle(1000)
        // Only uploads under the faces/ path are counted, so any other upload does not affect the
        // check.
        assertEquals(5, server.records("uploads").count { it["path"].asString.startsWith("faces/") })
        compose.onNodeWithContentDescription("Kembali").performClick()
        compose.awaitText("Wajah terdaftar (5 foto)")
        compose.awaitText("Check In + Face Verify")
    }

    /**
     * Signs the motoris in and waits until Home shows the tenant's selfie policy: a DataStore read racing the first
     * settings write can miss it (seen on the first test of a JVM), so screens are opened only once it is stored.
     */
    private fun home() {
        signIn("motoris")
        compose.awaitText("Absensi wajib foto wajah")
    }

    /**
     * Marks u-1 as already enrolled with five photos; it must run before sign-in for the app to
     * see it.
     */
    private fun faceRegistered() = synchronized(server.lock) { server.db.get("users", "u-1")!!.addProperty("face_photos", 5) }

    /**
     * Seeds a face-verified record for today at h:m at the device's location, so the seeded
     * entries match what a live check-in would store.
     */
    private fun seed(type: String, h: Int, m: Int) = synchronized(server.lock) {
        server.db.add("attendance", j("user_id" to "u-1", "type" to type, "timestamp" to at(today(), h, m), "latitude" to -6.1862,
            "longitude" to 106.8341, "address" to "Jl. Cikini Raya No. 12", "verify_method" to "face"))
    }

    private fun tab(label: String) {
        // The Tab role excludes other nodes whose text is the same label.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and hasText(label)).performClick()
        compose.settle()
    }

    /** Presses [button] on the attendance screen once the fix is in, and takes the selfie. */
    private fun selfie(button: String) {
        compose.awaitText(button)
        // 106.83 only appears once the location fix is shown, so the button is pressed after the
        // position is known.
        compose.awaitText("106.83")
        click(button)
        takePhoto()
    }

    /** Answers the camera the screen opened with a photo. */
    private fun takePhoto() {
        val activity = shadowOf(compose.activity)
        // Skips started activities until the image capture; if none was started the sequence ends
        // on null and first throws.
        val req = generateSequence { activity.nextStartedActivityForResult }.first { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
        // The photo comes back as a bitmap in the data extra rather than as a file written at an
        // output Uri.
        activity.receiveResult(req.intent, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)))
        compose.settle()
    }
}

