/*
 * Gets one fused-location fix and turns coordinates into an address for the rest of the app.
 * currentFix checks permission first, asks the fused provider for a single current location and
 * flags mock fixes. Both address methods share one private geocode step that runs the blocking
 * Geocoder on the IO dispatcher in Indonesian locale and keeps only the first match.
 */
package com.aldazo.sales.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/** One position fix: accuracy in metres, [timeMs] the fix's wall-clock time. */
data class GpsFix(val lat: Double, val lng: Double, val accuracy: Double, val timeMs: Long, val isMock: Boolean)

/** Reverse-geocoded address split into the Indonesian administrative levels. */
data class AddressParts(val address: String, val village: String, val district: String, val city: String, val province: String)

/** Fused-location fixes and reverse geocoding for the whole app. */
@Singleton
class LocationHelper @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Either fine or coarse permission is enough, so a coarse-only grant still allows a fix.
     */
    fun hasLocationPermission(): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /** A fresh fix at [priority]; null without permission, with location off, or on failure. */
    @SuppressLint("MissingPermission")
    suspend fun currentFix(priority: Int = Priority.PRIORITY_HIGH_ACCURACY): GpsFix? {
        if (!hasLocationPermission()) return null
        // A failed task and a null location (for example with location services off) both end as
        // null.
        val loc = runCatching {
            LocationServices.getFusedLocationProviderClient(context)
                .getCurrentLocation(priority, CancellationTokenSource().token).await()
        }.getOrNull() ?: return null
        // isMock exists from API 31; older releases only offer the deprecated isFromMockProvider.
        @Suppress("DEPRECATION")
        val mock = if (Build.VERSION.SDK_INT >= 31) loc.isMock else loc.isFromMockProvider
        return GpsFix(loc.latitude, loc.longitude, loc.accuracy.toDouble(), loc.time, mock)
    }

    /** The full address line, or the coordinates when no address is found. */
    suspend fun resolveAddress(lat: Double, lng: Double): String =
        geocode(lat, lng)?.getAddressLine(0)?.takeIf { it.isNotBlank() } ?: "%.5f, %.5f".format(lat, lng)

    /**
     * Missing fields become empty strings; the levels come from subLocality, locality,
     * subAdminArea and adminArea in that order.
     */
    suspend fun resolveAddressParts(lat: Double, lng: Double): AddressParts? = geocode(lat, lng)?.let {
        AddressParts(
            address = it.getAddressLine(0).orEmpty(),
            village = it.subLocality.orEmpty(),
            district = it.locality.orEmpty(),
            city = it.subAdminArea.orEmpty(),
            province = it.adminArea.orEmpty(),
        )
    }

    /**
     * Any exception, such as no geocoding backend or no network, and an empty result list both
     * give null, which makes resolveAddress fall back to coordinates.
     */
    private suspend fun geocode(lat: Double, lng: Double): Address? = withContext(Dispatchers.IO) {
        @Suppress("DEPRECATION")
        runCatching { Geocoder(context, Locale("id", "ID")).getFromLocation(lat, lng, 1)?.firstOrNull() }.getOrNull()
    }
}
