/*
 * Vibrates the device and posts a high-priority reminder telling the user to check out of a store;
 * GeofenceReceiver calls fire after a geofence exit. fire vibrates first, then notify registers
 * the channel and posts under one fixed id, so a later reminder replaces the earlier one instead
 * of stacking.
 */
package com.aldazo.sales.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.core.app.NotificationCompat
import com.aldazo.sales.MainActivity
import com.aldazo.sales.R

/**
 * Helper bersama untuk membuat channel + notif "Jangan lupa check-out" + getar.
 * Dipakai oleh [GeofenceReceiver] (keluar area geofence).
 */
object CheckoutReminderNotifier {
    const val CHANNEL_ID = "orion_checkout_reminder"
    const val NOTIF_ID = 4712

    fun fire(context: Context, storeName: String) {
        vibrate(context)
        // A blank or whitespace-only name becomes "toko", so the text reads "Anda meninggalkan
        // toko tanpa check-out..." rather than leaving a gap.
        val store = storeName.takeIf { it.isNotBlank() } ?: "toko"
        notify(context, store)
    }

    private fun vibrate(context: Context) {
        // From API 31 the vibrator comes from VibratorManager; older versions use the deprecated
        // VIBRATOR_SERVICE. Either safe cast can give null, and then the vibrate call below is
        // skipped without error.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vm?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
        // Waveform timings alternate off and on: 0 ms wait, 400 ms buzz, 200 ms pause, 400 ms
        // buzz; repeat index -1 plays it once.
        vibrator?.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 400, 200, 400), -1))
    }

    private fun notify(context: Context, storeName: String) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Pengingat Check-out",
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description = "Mengingatkan check-out saat meninggalkan toko"
            enableVibration(true)
        }
        // Creating a channel whose id already exists does not reset importance or vibration the
        // user has changed, so calling this on every reminder keeps their choices.
        nm.createNotificationChannel(channel)

        val launch = Intent(context, MainActivity::class.java)
        // Fixed request code 1 with FLAG_UPDATE_CURRENT means every reminder reuses one immutable
        // PendingIntent that opens MainActivity.
        val pi = PendingIntent.getActivity(
            context,
            1,
            launch,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle("Jangan lupa check-out")
            .setContentText("Anda meninggalkan $storeName tanpa check-out. Lakukan check-out pada toko.")
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    "Anda meninggalkan $storeName tanpa check-out. Lakukan check-out pada toko.",
                ),
            )
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setAutoCancel(true)
            .setContentIntent(pi)
            .build()
        nm.notify(NOTIF_ID, notification)
    }
}
