/*
 * Handles Firebase Cloud Messaging callbacks. onNewToken hands each refreshed token to
 * PushTokenManager on an IO coroutine. onMessageReceived builds one notification per message:
 * title and body come from the notification payload, then data keys, then defaults. The data
 * "type" and "ref_id" values travel to MainActivity as extras. Messages of type clock_out_reminder
 * use their own channel, alarm category, insistent flag and a fixed id; all others use random ids
 * so they stack.
 */
package com.aldazo.sales.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.aldazo.sales.MainActivity
import com.aldazo.sales.R
import com.aldazo.sales.data.push.PushTokenManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OrionMessagingService : Hilt_OrionMessagingService() {

    @Inject
    lateinit var pushTokenManager: PushTokenManager

    override fun onNewToken(token: String) {
        // registerToken runs on a new IO scope off the main thread; the scope is not tied to the
        // service lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            pushTokenManager.registerToken(token)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // If the notification payload has no title but data holds "title" = "Stok", the title is
        // "Stok"; with neither, it is "Orion Sales".
        val title = message.notification?.title ?: message.data["title"] ?: "Orion Sales"
        val body = message.notification?.body ?: message.data["message"] ?: ""

        val intent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on top and delivers these
            // extras through onNewIntent.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            message.data["type"]?.let { putExtra("type", it) }
            message.data["ref_id"]?.let { putExtra("ref_id", it) }
        }

        // Messages with the same ref_id share one PendingIntent, which FLAG_UPDATE_CURRENT
        // refreshes with the latest extras; without ref_id a random code keeps each tap target
        // separate.
        val pendingIntent = PendingIntent.getActivity(
            this,
            message.data["ref_id"]?.hashCode() ?: Random.nextInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        // Clock-out reminder gets its own channel, alarm category and an insistent, fixed-id notification.
        val isClockOut = message.data["type"] == "clock_out_reminder"
        val channelId = if (isClockOut) "orion_checkout_v2" else "orion_default_v2"
        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(if (isClockOut) NotificationCompat.CATEGORY_ALARM else NotificationCompat.CATEGORY_MESSAGE)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setContentIntent(pendingIntent)
            .build()

        if (isClockOut) {
            // FLAG_INSISTENT makes the sound and vibration repeat until the user responds to the
            // notification.
            notification.flags = notification.flags or Notification.FLAG_INSISTENT
        }

        // The fixed id 8801 makes a new clock-out reminder replace any earlier one.
        val notifId = if (isClockOut) CHECKOUT_NOTIF_ID else Random.nextInt()
        val nm = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
        nm?.notify(notifId, notification)
    }

    companion object {
        const val CHECKOUT_NOTIF_ID = 8801
    }
}
