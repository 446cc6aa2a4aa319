package com.aldazo.sales.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent

/**
 * Menerima transisi EXIT dari [CheckoutGeofenceManager]. Saat pengguna KELUAR dari
 * area toko tempat visit masih aktif, notif + getar "jangan lupa check-out".
 *
 * Dipicu oleh Play Services (broadcast eksplisit). Hanya bereaksi
 * untuk visitId yang masih tercatat sebagai geofence aktif (idempoten terhadap
 * transisi basi setelah visit sudah ditutup / geofence dilepas).
 */
class GeofenceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val event = GeofencingEvent.fromIntent(intent) ?: return
        if (event.hasError()) return
        if (event.geofenceTransition != Geofence.GEOFENCE_TRANSITION_EXIT) return

        // This name must stay equal to CheckoutGeofenceManager.PREFS.
        val prefs = context.getSharedPreferences("checkout_geofence", Context.MODE_PRIVATE)
        // No armed visit (cleared or never registered) means any late transition is dropped.
        val armedId = prefs.getString(CheckoutGeofenceManager.KEY_VISIT_ID, null) ?: return

        // Pastikan geofence yang keluar adalah yang masih armed (bukan sisa lama).
        val triggered = event.triggeringGeofences.orEmpty()
        // Only react if the armed visitId is among the triggering geofences. An EXIT for an older,
        // replaced visit is ignored.
        if (triggered.isEmpty() || triggered.none { it.requestId == armedId }) return

        // A missing name becomes "", which the notifier shows as "toko".
        val storeName = prefs.getString(CheckoutGeofenceManager.KEY_STORE, null) ?: ""
        CheckoutReminderNotifier.fire(context, storeName)
    }
}
