package com.aldazo.sales.testing

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.core.content.FileProvider
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Play Services has no fused location under Robolectric: with @Config(shadows = [FakeFusedLocation::class]) every
 * fused client answers current/last location with [fix], timed at the ask; other calls complete with nothing.
 */
@Implements(LocationServices::class)
class FakeFusedLocation {
    companion object {
        @Volatile var fix: Location? = at(-6.1862, 106.8341)

        fun at(lat: Double, lng: Double, mock: Boolean = false) = Location("fused").apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis(); isMock = mock
        }

        private val client = Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader,
            arrayOf(FusedLocationProviderClient::class.java)) { proxy, m, args ->
            when (m.name) {
                "getCurrentLocation", "getLastLocation" -> Tasks.forResult(fix?.let { Location(it).apply { time = System.currentTimeMillis() } })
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

/**
 * What a field phone gives the app under Robolectric: location and camera permissions, a GPS fix at [lat]/[lng], a
 * validated network and a fresh WorkManager for this test's app, so the outbox worker runs in-process (its scheduler
 * needs the process name Robolectric leaves unset). FileProvider roots cached for an earlier test's app are dropped.
 */
fun Application.actAsFieldPhone(lat: Double, lng: Double) {
    shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
    FakeFusedLocation.fix = FakeFusedLocation.at(lat, lng)
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    applicationInfo.processName = packageName
    listOf("sDelegatedInstance", "sDefaultInstance").forEach { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
    val cm = getSystemService(ConnectivityManager::class.java)!!
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).apply { addTransportType(NetworkCapabilities.TRANSPORT_WIFI); addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** Answers the camera the app started: TakePicture gets a JPEG at its output Uri, TakePicturePreview a bitmap. */
fun AndroidComposeTestRule<*, out ComponentActivity>.answerCamera() {
    settle(300)
    val shadow = shadowOf(activity)
    val request = shadow.nextStartedActivityForResult ?: error("no camera was started")
    val shot = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
    request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)?.let { out ->
        val root = if (out.pathSegments[0] == "cache") activity.cacheDir else activity.filesDir
        File(root, out.pathSegments.drop(1).joinToString("/")).outputStream().use { shot.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
    shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", shot))
    settle(1000)
}
