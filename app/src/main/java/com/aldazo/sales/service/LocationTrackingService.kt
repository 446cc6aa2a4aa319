package com.aldazo.sales.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.aldazo.sales.MainActivity
import com.aldazo.sales.data.local.SettingsStore
import com.aldazo.sales.data.repository.AttendanceRepository
import com.aldazo.sales.data.repository.TrackingRepository
import com.aldazo.sales.data.repository.VisitRepository
import com.aldazo.sales.util.LocationHelper

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

/**
 * Sesi kerja: foreground service yang hidup SELAMA SHIFT berjalan (absen kerja
 * aktif, belum check-out) — bukan cuma saat di outlet.
 *
 * Hemat baterai & data:
 *  - GPS mentah baru dibaca kalau bergerak jauh (>=25 m) atau tiap 15 dtk.
 *  - Selama DI DALAM radius outlet aktif → posisi beku di outlet (accuracy 10 m paksa)
 *    + 1 ping per ~2 menit (heartbeat).
 *  - Di luar outlet / tanpa fix: kirim posisi ASLI (jejak), **throttle dgn
 *    filter perpindahan** (min 40 m atau 2.5× akurasi) — diam di tempat tidak
 *    boros kuota.
 * Heartbeat cuma dikirim kalau belum ada ping baru (dicek lewat `lastFixMs`),
 * jadi tidak ada double-ping.
 */
@AndroidEntryPoint
class LocationTrackingService : Hilt_LocationTrackingService() {

    @Inject lateinit var trackingRepository: TrackingRepository
    @Inject lateinit var visitRepository: VisitRepository
    @Inject lateinit var settingsStore: SettingsStore
    @Inject lateinit var locationHelper: LocationHelper
    @Inject lateinit var geofenceManager: CheckoutGeofenceManager
    /** Untuk tahu apakah user masih on-duty (auto-stop saat check-out). */
    @Inject lateinit var attendanceRepository: AttendanceRepository

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Elapsed-realtime millis of the last report; 0 means none yet.
     */
    @Volatile private var lastFixMs = 0L
    /** Posisi terakhir yang dilaporkan — buat filter perpindahan. */
    @Volatile private var lastReportedLat: Double? = null
    @Volatile private var lastReportedLng: Double? = null
    private var lastRemindMs = 0L
    private var remindedVisitId: String? = null

    private val fused by lazy { LocationServices.getFusedLocationProviderClient(this) }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val loc = result.lastLocation ?: return
            val lat = loc.latitude
            val lng = loc.longitude
            val acc = loc.accuracy.toDouble()
            val timeMs = loc.time
            // Fixes arrive on the main looper and are handed to the IO scope. They can run
            // concurrently with presenceLoop, which is why the shared fields are @Volatile.
            scope.launch { handleFix(lat, lng, acc, timeMs) }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The companion stop() uses stopService instead, which ends in onDestroy rather than this
        // path.
        if (intent?.action == ACTION_STOP) {
            stopSelfSafely()
            return START_NOT_STICKY
        }
        // Called on every start command, before the started guard. A start via
        // startForegroundService must promote the service to foreground promptly, even when the
        // session is already running.
        startForeground(NOTIF_ID, buildNotification())
        // Prevents a second location stream and presence loop when start is called again.
        if (!started) {
            started = true
            job = scope.launch {
                // Pengaman: kalau sudah check-out, jangan jalan (mis. sisa service lama).
                if (!isOnDuty()) {
                    stopSelfSafely()
                    return@launch
                }
                startLocationStream()
                recordOnce(Priority.PRIORITY_HIGH_ACCURACY)   // ping sigap begitu sesi mulai
                presenceLoop()
            }
        }
        // If the system restarts this service, the isOnDuty check above stops it when the shift is
        // already over.
        return START_STICKY
    }

    override fun onDestroy() {
        runCatching { fused.removeLocationUpdates(locationCallback) }
        job?.cancel()
        scope.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private var job: kotlinx.coroutines.Job? = null
    private var started = false

    /** Stream GPS efisien: wake cuma di-trigger saat gerak >= 25 m ATAU 15 dtk. */
    private fun startLocationStream() {
        // Without permission no stream starts. The presence loop still runs, but recordOnce
        // returns early.
        if (!locationHelper.hasLocationPermission()) return
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, FAST_INTERVAL_MS)
            .setMinUpdateIntervalMillis(FASTEST_INTERVAL_MS)
            .setMinUpdateDistanceMeters(MOVE_TRIGGER_M)
            .setWaitForAccurateLocation(false)
            .build()
        // The callback is registered on the main looper. Any exception from the request is
        // swallowed.
        runCatching { fused.requestLocationUpdates(request, locationCallback, Looper.getMainLooper()) }
    }

    /**
     * Protokol ping tiap fix: mentah → filter perpindahan → report.
     * Kalau DI DALAM radius outlet cuma timestamp yang dipakai (bukan posisi mentah).
     */
    internal suspend fun handleFix(lat: Double, lng: Double, acc: Double, timeMs: Long = System.currentTimeMillis()) {
        val anchor = activeAnchor()
        // Inside the outlet radius the move filter is skipped, so every fix delivered here is
        // reported, but always with the outlet's own coordinates and a fixed 10 m accuracy. Only
        // the timestamp comes from the raw fix.
        if (anchor != null && haversine(lat, lng, anchor.lat, anchor.lng) <= anchor.radius) {
            report(anchor.lat, anchor.lng, FROZEN_ACCURACY_M, timeMs)   // masih di outlet → beku, data hemat
        } else if (acceptRawMove(lat, lng, acc)) {
            report(lat, lng, acc, timeMs)                               // di luar / tanpa outlet → jejak asli
        }
    }

    /** True kalau posisi mentah ini CUKUP pindah dari posisi terakhir yang dilaporkan. */
    private fun acceptRawMove(lat: Double, lng: Double, acc: Double): Boolean {
        val pLat = lastReportedLat
        val pLng = lastReportedLng
        // Nothing reported yet, so the first fix always passes.
        if (pLat == null || pLng == null) return true
        val moved = haversine(lat, lng, pLat, pLng)
        // The threshold grows with poor accuracy. At 8 m accuracy it is max(40, 20) = 40 m; at 30
        // m accuracy it is max(40, 75) = 75 m. The move must be strictly greater than the
        // threshold.
        return moved > max(MOVE_MIN_M, MOVE_ACC_K * acc)   // noise GPS diam < ambang → skip
    }

    /**
     * Sudah pulang? (sudah check-in tapi belum check-out).
     * Dipakai buat auto-stop. Kalau baca DB gagal, anggap MASIH on-duty (lebih
     * aman: jangan matikan pelacakan kerja aktif).
     */
    private suspend fun isOnDuty(): Boolean = runCatching {
        val logs = attendanceRepository.observeTodayAttendance().first()
        // An empty list means not on duty, so the service stops. Only a read failure defaults to
        // on duty.
        logs.any { it.type == "check_in" } && logs.none { it.type == "check_out" }
    }.getOrDefault(true)

    private data class Anchor(val visitId: String, val name: String, val lat: Double, val lng: Double, val radius: Double)

    private suspend fun activeAnchor(): Anchor? {
        val active = runCatching {
            visitRepository.observeTodayVisits().first().firstOrNull { it.status == "checked_in" }
        }.getOrNull() ?: return null
        val outlet = active.outlet ?: return null
        // Coordinates of exactly 0,0 are treated as an outlet with no location.
        if (outlet.latitude == 0.0 && outlet.longitude == 0.0) return null
        // Radius order: the outlet's own value when positive, then the stored setting, then 100 m
        // if reading the setting fails.
        val radius = if (outlet.geofenceRadiusM > 0) outlet.geofenceRadiusM.toDouble()
            else runCatching { settingsStore.getDefaultGeofenceRadiusM().first().toDouble() }.getOrDefault(DEFAULT_RADIUS_M)
        return Anchor(active.id, outlet.storeName, outlet.latitude, outlet.longitude, radius)
    }

    /**
     * Heartbeat presensi: kalau Sales diam (GPS-nya gak ngirim), tetap
     * kirim 1 ping tiap ~2 menit.
     */
    private suspend fun presenceLoop() {
        while (scope.isActive) {
            delay(PRESENCE_INTERVAL_MS)
            if (!isOnDuty()) {                 // user sudah pulang → hentikan otomatis
                stopSelfSafely()
                return
            }
            // Belum ada ping selama hampir 2 menit → kirim ping.
            if (SystemClock.elapsedRealtime() - lastFixMs >= PRESENCE_INTERVAL_MS - PRESENCE_SLACK_MS) {
                val anchor = activeAnchor()
                if (anchor != null) {
                    // Ada visit aktif → coba 1 fix cepat buat konfirmasi posisi.
                    val fix = locationHelper.currentFix(Priority.PRIORITY_HIGH_ACCURACY)
                        ?: locationHelper.currentFix(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
                    // No fix from either priority, so fall back to re-sending the last known
                    // position.
                    if (fix == null) {
                        reReportLast()
                    } else if (haversine(fix.lat, fix.lng, anchor.lat, anchor.lng) <= anchor.radius) {
                        report(anchor.lat, anchor.lng, FROZEN_ACCURACY_M, fix.timeMs)
                    } else {
                        // Sudah keluar radius → kirim posisi asli.
                        report(fix.lat, fix.lng, fix.accuracy, fix.timeMs)
                    }
                } else {
                    reReportLast()
                }
            }
        }
    }

    /** GPS diam tapi kita tetap mau “hadir” → kirim ulang posisi TERAKHIR yang dilaporkan (sudah di-filter, data minimal). */
    private suspend fun reReportLast() {
        val lat = lastReportedLat
        val lng = lastReportedLng
        // The last position is re-sent with FROZEN_ACCURACY_M, whatever accuracy it was first
        // reported with.
        if (lat != null && lng != null) report(lat, lng, FROZEN_ACCURACY_M)
        else recordOnce(Priority.PRIORITY_HIGH_ACCURACY)   // belum ada posisi sama sekali → 1x fix
    }

    private suspend fun recordOnce(priority: Int) {
        if (!locationHelper.hasLocationPermission()) return
        val fix = locationHelper.currentFix(priority)
            ?: locationHelper.currentFix(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
            ?: return
        handleFix(fix.lat, fix.lng, fix.accuracy, fix.timeMs)
    }

    /** Simpan posisi + jam terakhir (filter perpindahan & heartbeat), kirim 1 ping, lalu cek lupa check-out. */
    private suspend fun report(lat: Double, lng: Double, acc: Double, timeMs: Long = System.currentTimeMillis()) {
        lastReportedLat = lat
        lastReportedLng = lng
        // lastFixMs is set before the network ping, so a failed ping still counts as recent for
        // the heartbeat. The timeMs sent is wall clock; this field is elapsed realtime.
        lastFixMs = SystemClock.elapsedRealtime()
        // tiap langkah dibungkus sendiri: gagal kirim/geofence TIDAK boleh bikin service crash.
        runCatching { trackingRepository.ping(lat, lng, acc, timeMs) }
        runCatching { checkForgottenCheckout(lat, lng, acc) }
    }

    private fun stopSelfSafely() {
        // Resetting started lets a later start command launch a fresh job, because scope itself is
        // not cancelled here.
        started = false
        runCatching { fused.removeLocationUpdates(locationCallback) }
        job?.cancel()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * Watchdog checkout: daftarkan geofence untuk visit yang masih check-in.
     * Begitu jelas keluar radius → 1 notifikasi "lupa check-out?" (cooldown 5 menit).
     * Tanpa visit aktif → geofence dihapus.
     */
    private suspend fun checkForgottenCheckout(lat: Double, lng: Double, accuracy: Double) {
        val active = runCatching {
            visitRepository.observeTodayVisits().first().firstOrNull { it.status == "checked_in" }
        }.getOrNull()
        val outlet = active?.outlet
        if (active == null || outlet == null || (outlet.latitude == 0.0 && outlet.longitude == 0.0)) {
            // No active visit, so the reminder is re-armed for the next one.
            remindedVisitId = null
            geofenceManager.clear()
            return
        }
        geofenceManager.register(active.id, outlet.storeName, outlet.latitude, outlet.longitude, outlet.geofenceRadiusM)
        // Sinyal lemah → jangan tebak outside (bisa alarm palsu).
        if (accuracy > 100.0) return
        val distance = haversine(lat, lng, outlet.latitude, outlet.longitude)
        // closestOutside = jarak lokasi paling dekat dari outlet, setelah buang error GPS.
        val closestOutside = distance - accuracy
        // This uses the fixed 50 m REMINDER_RADIUS_M, not the outlet's geofence radius.
        if (closestOutside > REMINDER_RADIUS_M) {
            val now = System.currentTimeMillis()
            // Fire on a visit not yet reminded, or on the same visit after more than 5 minutes.
            if (active.id != remindedVisitId || now - lastRemindMs > REMIND_COOLDOWN_MS) {
                remindedVisitId = active.id
                lastRemindMs = now
                CheckoutReminderNotifier.fire(this, outlet.storeName)
            }
        } else {
            // Balik lagi dekat outlet → reset, boleh tegur lagi kalau keluar lagi.
            if (active.id == remindedVisitId) remindedVisitId = null
        }
    }

    /** Jarak dua titik dalam meter (rumus Haversine). */
    private fun haversine(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        // Mean Earth radius in metres.
        val r = 6_371_000.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
            sin(dLng / 2) * sin(dLng / 2)
        return r * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    private fun buildNotification(): Notification {
        val nm = getSystemService(NotificationManager::class.java)
        nm?.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Sesi Kerja", NotificationManager.IMPORTANCE_LOW).apply {
                description = "Aktif selama jam kerja (absen masuk sampai pulang)"
                setShowBadge(false)
            },
        )
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions.
        val open = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Sesi kerja aktif")
            .setContentText("Absen kerja Anda sedang berlangsung. Berhenti otomatis saat check-out.")
            .setSmallIcon(com.aldazo.sales.R.drawable.ic_launcher_foreground)
            .setOngoing(true)
            .setContentIntent(open)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "orion_tracking"
        private const val NOTIF_ID = 4711
        private const val ACTION_STOP = "com.aldazo.sales.STOP_TRACKING"
        private const val DEFAULT_RADIUS_M = 100.0
        // GPS interval
        private const val FAST_INTERVAL_MS = 15_000L
        private const val FASTEST_INTERVAL_MS = 10_000L
        private const val MOVE_TRIGGER_M = 25f
        // Filter perpindahan: lapor kalau bergerak melampaui max(MOVE_MIN_M, K×akurasi)
        // — buang noise GPS saat diam, tapi tetap catch gerakan nyata walau akurasi jelek.
        private const val MOVE_MIN_M = 40.0
        private const val MOVE_ACC_K = 2.5
        private const val FROZEN_ACCURACY_M = 10.0   // akurasi "dikunci" saat di dalam outlet
        // Heartbeat presensi
        private const val PRESENCE_INTERVAL_MS = 2 * 60_000L
        private const val PRESENCE_SLACK_MS = 5_000L
        // Watchdog checkout (keluar radius → notifikasi, cooldown; akurasi buruk ditahan)
        private const val REMINDER_RADIUS_M = 50.0
        private const val REMIND_COOLDOWN_MS = 5 * 60_000L

        fun start(context: Context) {
            ContextCompat.startForegroundService(
                context, Intent(context, LocationTrackingService::class.java),
            )
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, LocationTrackingService::class.java))
        }
    }
}
