package com.aldazo.sales.ui.main

import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Play Services has no fused location under Robolectric: with @Config(shadows = [FakeFusedLocation::class]) every
 * fused client answers current/last location with [fix]; other calls complete with nothing.
 */
@Implements(LocationServices::class)
class FakeFusedLocation {
    companion object {
        var fix: Location = at(-6.1862, 106.8341)

        fun at(lat: Double, lng: Double) = Location("fused").apply {
            latitude = lat; longitude = lng; accuracy = 8f; time = System.currentTimeMillis()
        }

        private val client = Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader,
            arrayOf(FusedLocationProviderClient::class.java)) { proxy, m, args ->
            when (m.name) {
                "getCurrentLocation", "getLastLocation" -> Tasks.forResult(fix)
                "equals" -> proxy === args?.get(0)
                "hashCode" -> 0
                "toString" -> "FakeFusedLocation"
                else -> if (m.returnType == Task::class.java) Tasks.forResult(null) else null
            }
        } as FusedLocationProviderClient

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = client
    }
}
