package com.aldazo.sales.service

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Pagar (geofence) reminder check-out berbasis PERGI dari koordinat toko (GPS).
 *
 * Transisi EXIT memicu [GeofenceReceiver] → notif + getar. Tanpa koordinat toko
 * (lat/lng 0) tidak dipasang apa pun (no-op).
 *
 * Registrasi geofence butuh ACCESS_FINE_LOCATION; transisi latar belakang butuh
 * ACCESS_BACKGROUND_LOCATION. Jika izin belum lengkap, [register] tidak mendaftar
 * (cegah SecurityException).
 */
@Singleton
class CheckoutGeofenceManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val client: GeofencingClient = LocationServices.getGeofencingClient(context)
    private val Context.prefs: SharedPreferences get() = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Play services writes the transition event into this intent, so on Android 12+ it must be
     * mutable. An immutable intent would reach the receiver without a readable GeofencingEvent.
     */
    private fun pendingIntent(): PendingIntent {
        val mutability =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        val intent = Intent(context, GeofenceReceiver::class.java)
        // The fixed request code and explicit intent always resolve to the same PendingIntent.
        // That is why removeGeofences with it drops every geofence added through it.
        return PendingIntent.getBroadcast(
            context,
            GEOFENCE_PI_REQUEST,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or mutability,
        )
    }

    private fun hasBackgroundLocation(): Boolean {
        val fine =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        if (!fine) return false
        // Below Android 10 there is no separate background permission; fine location alone covers
        // it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    /** Pasang geofence satu visit. No-op bila koordinat kosong / izin background belum ada. */
    fun register(visitId: String, storeName: String, lat: Double, lng: Double, radiusM: Int) {
        if (visitId.isBlank()) return
        // Exactly 0.0/0.0 means "no store coordinates". Any other pair, even one with a single
        // zero, is registered.
        if (lat == 0.0 && lng == 0.0) return
        if (!hasBackgroundLocation()) return // belum aman untuk geofencing background

        // Bersihkan dulu geofence apa pun (satu slot per device via PendingIntent yang sama).
        val prior = armedVisitId()
        if (prior != null && prior != visitId) {
            runCatching { client.removeGeofences(pendingIntent()) }
        }

        // Written before addGeofences so the receiver finds this visitId as armed by the time the
        // first EXIT can arrive.
        context.prefs.edit()
            .putString(KEY_VISIT_ID, visitId)
            .putString(KEY_STORE, storeName)
            .apply()

        // Using visitId as requestId lets the receiver match the event to the armed visit.
        // Re-registering the same visit replaces the geofence with that ID. A radius of 0 or below
        // falls back to 100 m, e.g. radiusM = -5 gives 100f.
        val geofence = Geofence.Builder()
            .setRequestId(visitId)
            .setCircularRegion(lat, lng, if (radiusM > 0) radiusM.toFloat() else DEFAULT_RADIUS_M.toFloat())
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
            .build()
        // Initial trigger 0 (none): arm saat sudah di luar area TIDAK langsung memicu notif
        // (notif hanya saat keluar MELINTASI batas, yakni GEOFENCE_TRANSITION_EXIT).
        val request = GeofencingRequest.Builder()
            .setInitialTrigger(0)
            .addGeofence(geofence)
            .build()
        try {
            client.addGeofences(request, pendingIntent())
        } catch (e: SecurityException) {
            // Izin lokasi belum cukup / ditolak — biarkan, tidak crash.
        }
    }

    /** Lepas geofence & bersihkan state. */
    fun clear() {
        // The state is cleared first, so an EXIT delivered while removal is still pending finds no
        // armed ID and is ignored.
        context.prefs.edit().remove(KEY_VISIT_ID).remove(KEY_STORE).apply()
        runCatching { client.removeGeofences(pendingIntent()) }
    }

    /** visitId yang saat ini terpasang geofence-nya, null bila tidak ada. */
    fun armedVisitId(): String? = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_VISIT_ID, null)

    companion object {
        // Public because GeofenceReceiver reads these keys directly from the same prefs file.
        const val KEY_VISIT_ID = "visit_id"
        const val KEY_STORE = "store_name"
        // Must match the literal prefs name in GeofenceReceiver, or the receiver never sees an
        // armed visit.
        private const val PREFS = "checkout_geofence"
        private const val GEOFENCE_PI_REQUEST = 5150
        private const val DEFAULT_RADIUS_M = 100
    }
}
