/*
 * Application entry point. After Hilt_OrionApp injects its fields, onCreate creates the
 * notification channels, starts the connectivity observer and requests a sync. As WorkManager's
 * configuration provider, it hands over the Hilt worker factory, so workers are built with
 * injected dependencies.
 */
package com.aldazo.sales

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.aldazo.sales.data.sync.ConnectivityObserver
import com.aldazo.sales.data.sync.SyncScheduler
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class OrionApp : Hilt_OrionApp(), Configuration.Provider {

    /**
     * Lateinit: reading workManagerConfiguration before injection throws, because this field is
     * still unset.
     */
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var connectivityObserver: ConnectivityObserver
    @Inject lateinit var syncScheduler: SyncScheduler

    /** OutboxSyncWorker is built only by the Hilt worker factory. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        // Runs Hilt_OrionApp's onCreate, which injects first, so the lateinit fields below are set
        // from here on.
        super.onCreate()
        createNotificationChannels()
        connectivityObserver.start()
        // Kirim sisa outbox dari sesi sebelumnya.
        syncScheduler.requestSync()
    }

    /** Channels OrionMessagingService posts on; tracking and geofence reminders create their own. */
    private fun createNotificationChannels() {
        // No manager means no channels are created. Creating an existing channel id again keeps
        // the sound and importance it first got.
        val nm = getSystemService(NotificationManager::class.java) ?: return
        nm.createNotificationChannel(
            NotificationChannel("orion_default_v2", "Notifikasi", NotificationManager.IMPORTANCE_HIGH),
        )
        nm.createNotificationChannel(
            NotificationChannel("orion_checkout_v2", "Pengingat Absen Pulang", NotificationManager.IMPORTANCE_HIGH).apply {
                setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM),
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build(),
                )
                enableVibration(true)
            },
        )
    }
}
