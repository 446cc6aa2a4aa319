/*
 * Drives a signed-in field user through the background services of a paid tenant: the location
 * tracking session, the checkout geofence reminder and push messages. Each test prepares the
 * device and the stub server, signs in, then captures the service start intent the app sends.
 * Robolectric only records service starts, so the test builds and starts the service itself from
 * that intent. The test then polls the stub records or the notification shadow for the effect.
 * onDutyAt must run before signIn so that permissions, the fix and the day's check-in are already
 * in place when the shell decides whether to track.
 */
package com.aldazo.sales.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.os.PowerManager
import androidx.test.core.app.ActivityScenario
import com.aldazo.sales.MainActivity
import com.aldazo.sales.stubs.at
import com.aldazo.sales.stubs.j
import com.aldazo.sales.stubs.today
import com.aldazo.sales.testing.AppTest
import com.aldazo.sales.testing.awaitText
import com.aldazo.sales.testing.settle
import com.aldazo.sales.testing.FakeFusedLocation
import com.google.android.gms.location.Geofence
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The work-session tracking service (started by the shell and after a reboot) and push messages, for a field user of a paid tenant. */
@Config(shadows = [FakeFusedLocation::class])
class TrackingAndPushTest : AppTest(paid = true) {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun checkedInFieldUserIsTrackedAndPings() {
        onDutyAt(-6.2088, 106.8456)
        signIn("motoris")
        awaitTrackingStart()
        // After a reboot the receiver starts the session again.
        shadowOf(app).clearStartedServices()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootReceiver::class.java))
        val start = awaitTrackingStart()
        // Runs onCreate and onStartCommand with the captured intent; without this no ping is ever
        // posted.
        val service = Robolectric.buildService(LocationTrackingService::class.java, start).create().startCommand(0, 1)
        // Polls until the stub has stored at least one ping, settling the app between polls.
        val ping = awaitValue { server.records("pings").firstOrNull() }
        service.destroy()
        assertEquals("u-1", ping["user_id"].asString)
        assertEquals(-6.2088, ping["lat"].asDouble, 1e-6)
        assertEquals(106.8456, ping["lng"].asDouble, 1e-6)
    }

    @Test
    fun leavingAnOutletStillCheckedInRemindsToCheckOut() {
        // Under the server lock, turns today's pending visit for u-1 into one checked in at 08:00.
        // deepCopy gives the test a snapshot it can read outside the lock while the server keeps
        // the live record.
        val visit = synchronized(server.lock) {
            server.db.all("visits").first { it["sales_id"].asString == "u-1" && it["visit_date"].asString == today().toString() && it["status"].asString == "pending" }
                .apply { addProperty("status", "checked_in"); addProperty("check_in_at", at(today(), 8, 0)) }.deepCopy()
        }
        val outlet = server.records("outlets").single { it["id"] == visit["outlet_id"] }
        val (lat, lng) = outlet["latitude"].asDouble to outlet["longitude"].asDouble
        // The device fix is put on the outlet itself, so the geofence armed around it starts with
        // the user inside.
        onDutyAt(lat, lng)
        signIn("motoris")
        click("Kunjungan") // today's visits reach the device
        compose.awaitText(outlet["store_name"].asString)
        val service = Robolectric.buildService(LocationTrackingService::class.java, awaitTrackingStart()).create().startCommand(0, 1)
        val armed = app.getSharedPreferences("checkout_geofence", Context.MODE_PRIVATE)
        // Waits until the checkout geofence manager has stored this visit's id, which shows the
        // fence is armed before the exit is sent.
        awaitValue { armed.getString(CheckoutGeofenceManager.KEY_VISIT_ID, null)?.takeIf { it == visit["id"].asString } }
        // Play Services reports the exit through the PendingIntent the manager registered (request code 5150).
        val fence = Geofence.Builder().setRequestId(visit["id"].asString).setCircularRegion(lat, lng, 100f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT).build() as Parcelable
        val parcel = Parcel.obtain().apply { fence.writeToParcel(this, 0) }
        // FLAG_NO_CREATE returns null unless a matching PendingIntent to GeofenceReceiver already
        // exists, so the !! fails the test if nothing was registered. The fence is marshalled to
        // bytes so it can travel as an extra beside the exit transition.
        PendingIntent.getBroadcast(app, 5150, Intent(app, GeofenceReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!
            .send(app, 0, Intent().putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_EXIT)
                .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall())))
        // Lets the receiver and the notifier run before the notification is looked up.
        compose.settle()
        service.destroy()
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(CheckoutReminderNotifier.NOTIF_ID)
        assertEquals("Jangan lupa check-out", n.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(n.extras.getString(Notification.EXTRA_TEXT)!!.contains(outlet["store_name"].asString))
    }

    @Test
    fun pushedMessageBecomesANotificationThatOpensItsRoute() {
        signIn("motoris")
        compose.awaitText("Absen Masuk")
        // get() returns the created service so its callbacks can be called directly.
        val service = Robolectric.buildService(OrionMessagingService::class.java).create().get()
        service.onNewToken("fcm-token-1")
        // onNewToken must reach the stub as a device token owned by the signed-in user u-1.
        assertEquals("u-1", awaitValue { server.records("device_tokens").firstOrNull { it["token"].asString == "fcm-token-1" } }["user_id"].asString)

        service.onMessageReceived(RemoteMessage.Builder("orion@fcm.googleapis.com")
            .setData(mapOf("type" to "task_assigned", "ref_id" to "tas-9", "title" to "Tugas baru", "message" to "Rapikan display")).build())
        val nm = app.getSystemService(NotificationManager::class.java)!!
        // single fails if the message produced no notification with this title, or more than one.
        val n = shadowOf(nm).allNotifications.single { it.extras.getString(Notification.EXTRA_TITLE) == "Tugas baru" }
        assertEquals("Rapikan display", n.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("orion_default_v2", n.channelId)
        // The channel has to exist on the NotificationManager, not merely be named on the
        // notification.
        assertNotNull(nm.getNotificationChannel(n.channelId))

        // The content intent must target MainActivity and carry ref_id, and launching it must land
        // on the task screen.
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("tas-9", tap.getStringExtra("ref_id"))
        ActivityScenario.launch<MainActivity>(tap).use { compose.awaitText("Tugas Saya") }
    }

    /** Motoris may be tracked: location and battery granted, a GPS fix at [lat]/[lng], checked in for work today. */
    private fun onDutyAt(lat: Double, lng: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIgnoringBatteryOptimizations(app.packageName, true)
        FakeFusedLocation.fix = FakeFusedLocation.at(lat, lng)
        synchronized(server.lock) {
            // A face-verified check-in at 07:50 today marks u-1 as on duty.
            server.db.add("attendance", j("user_id" to "u-1", "type" to "check_in", "timestamp" to at(today(), 7, 50), "verify_method" to "face"))
        }
    }

    /**
     * Drains the started-service queue until it is empty (null ends the sequence) and keeps the
     * first start of the tracking service; other starts drained on the way are lost.
     */
    private fun awaitTrackingStart() =
        awaitValue { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == LocationTrackingService::class.java.name } }

    /**
     * until only takes a Boolean, so the non-null value is captured in the lambda; the !! cannot
     * fail because until returns only once that value is set, or throws after its timeout.
     */
    private fun <T : Any> awaitValue(get: () -> T?): T {
        var value: T? = null
        until("a value") { get()?.also { value = it } != null }
        return value!!
    }
}
