/*
 * Serves attendance data by combining the remote API, a local cache table and an outbox queue.
 * Today's records are read from the cache as a flow of parsed JSON, refreshTodayAttendance
 * rewrites that cache from the server, and the calendar goes straight to the API. Plain check-in
 * and check-out only enqueue a request in the outbox. The selfie variants post multipart data
 * first and fall back to the outbox, with the same client UUID, when the network throws
 * IOException. The PIN variants post once and report any exception as a failure without queueing.
 */
package com.aldazo.sales.data.repository

import com.google.gson.Gson
import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.local.db.AttendanceDao
import com.aldazo.sales.data.local.db.CachedAttendance
import com.aldazo.sales.data.model.Attendance
import com.aldazo.sales.data.model.AttendanceDay
import com.aldazo.sales.data.model.AttendanceRequest
import com.aldazo.sales.data.sync.OutboxRepository
import com.aldazo.sales.data.sync.OutboxType
import java.io.File
import java.io.IOException
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Every field is a read-only injected dependency, so the class keeps no mutable state of its own
 * between calls.
 */
@Singleton
class AttendanceRepository @Inject constructor(
    private val apiService:    ApiService,
    private val attendanceDao: AttendanceDao,
    private val outbox:        OutboxRepository,
    private val gson:          Gson,
) {

    // Entri cache yang JSON-nya gagal di-parse dilewati.
    fun observeTodayAttendance(): Flow<List<Attendance>> =
        attendanceDao.observeAll().map { list ->
            list.mapNotNull { runCatching { gson.fromJson(it.json, Attendance::class.java) }.getOrNull() }
        }

    /**
     * Succeeds only when the HTTP status is 2xx and the body's success flag is true. A null body
     * or success=false yields a failure carrying the server message or the fixed fallback, and any
     * thrown exception, network errors included, is returned as a failure.
     */
    suspend fun refreshTodayAttendance(): Result<Unit> = try {
        val response = apiService.getTodayAttendance()
        val body     = response.body()
        if (response.isSuccessful && body?.success == true) {
            // Confirmed rows are cleared before the upsert, so today's cached rows come from this
            // response; a null data list leaves the cache cleared with nothing inserted.
            attendanceDao.clearConfirmed()
            attendanceDao.upsertAll((body.data ?: emptyList()).map {
                // Each record is stored whole as JSON with false in the fourth field and the
                // current wall-clock millis; observeTodayAttendance parses this JSON back.
                CachedAttendance(it.id, it.type, gson.toJson(it), false, System.currentTimeMillis())
            })
            Result.success(Unit)
        } else {
            Result.failure(Exception(body?.message ?: "Gagal memuat data"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Kalender kehadiran untuk rentang [start]..[end]. Online-only, tidak memakai cache lokal.
     */
    suspend fun fetchAttendanceCalendar(start: String, end: String): Result<List<AttendanceDay>> = try {
        val response = apiService.getAttendanceCalendar(start, end)
        val body     = response.body()
        if (response.isSuccessful && body?.success == true) {
            // A successful response whose data is null becomes an empty list rather than a
            // failure.
            Result.success(body.data ?: emptyList())
        } else {
            Result.failure(Exception(body?.message ?: "Gagal memuat riwayat absensi"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Wraps a scalar as a text/plain part. Numbers and booleans go through toString, so latitude
     * -6.2 is sent as "-6.2" and isMock false as "false".
     */
    private fun part(value: String)   = value.toRequestBody("text/plain".toMediaTypeOrNull())
    /**
     * Sends the file under form field "selfie" with its own file name, declared as image/jpeg
     * whatever its real content.
     */
    private fun selfiePart(file: File): MultipartBody.Part =
        MultipartBody.Part.createFormData("selfie", file.name,
            file.asRequestBody("image/jpeg".toMediaTypeOrNull()))

    suspend fun checkIn(
        photo:     String,
        latitude:  Double,
        longitude: Double,
        address:   String,
        accuracy:  Double,
        isMock:    Boolean,
    ): Result<Unit> = try {
        // Nothing is sent to the server here: success only means the "check_in" request, with the
        // photo string as given, was handed to the outbox. An exception from enqueueing becomes a
        // failure.
        outbox.enqueueAttendanceCheckIn(AttendanceRequest("check_in", photo, latitude, longitude, address, accuracy, isMock))
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun checkOut(
        photo:     String,
        latitude:  Double,
        longitude: Double,
        address:   String,
        accuracy:  Double,
        isMock:    Boolean,
    ): Result<Unit> = try {
        // Same as checkIn, but enqueued through the check-out outbox call with type "check_out".
        outbox.enqueueAttendanceCheckOut(AttendanceRequest("check_out", photo, latitude, longitude, address, accuracy, isMock))
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun checkInWithSelfie(
        selfieFile: File,
        latitude: Double, longitude: Double,
        address: String, accuracy: Double, isMock: Boolean,
    ): Result<Attendance> {
        // UUID yang sama dikirim ke server dan dipakai untuk outbox bila jaringan gagal (IOException).
        val clientUuid = UUID.randomUUID().toString()
        return try {
            val response = apiService.checkInWithSelfie(
                selfiePart(selfieFile),
                part(latitude.toString()), part(longitude.toString()), part(address),
                part(accuracy.toString()), part(isMock.toString()), part(clientUuid),
            )
            // Non-2xx replies are mapped in a fixed order: a TENANT_ code wins over the status,
            // then 403 and 400 get their own exception types, and anything else becomes a plain
            // Exception. For example, a 403 whose code is TENANT_SUSPENDED yields
            // TenantAccessException, not FaceVerifyException.
            if (!response.isSuccessful) {
                // Cek `code` TENANT_* lebih dulu sebelum memetakan status HTTP.
                val error = response.apiError()
                return when {
                    error.code?.startsWith("TENANT_") == true ->
                        Result.failure(TenantAccessException(error.code, error.message ?: "Akses tenant ditolak"))
                    response.code() == 403 ->
                        Result.failure(FaceVerifyException(error.message ?: "Verifikasi wajah gagal"))
                    response.code() == 400 ->
                        Result.failure(FaceNotDetectedException(error.message ?: "Wajah tidak terdeteksi"))
                    else -> Result.failure(Exception(error.message ?: "Check-in gagal"))
                }
            }
            // Only 2xx responses reach this line; turning the body into a Result<Attendance> is
            // left to toResult with this fallback message.
            response.toResult("Check-in gagal")
        } catch (e: IOException) {
            // IOException is caught before the general Exception clause, so only transport
            // failures are queued; any other exception is returned as a failure and nothing is
            // queued.
            queueOfflineSelfie(OutboxType.ATTENDANCE_CHECK_IN, "check_in", selfieFile, latitude, longitude, address, accuracy, isMock, clientUuid)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun checkOutWithSelfie(
        selfieFile: File,
        latitude: Double, longitude: Double,
        address: String, accuracy: Double, isMock: Boolean,
    ): Result<Attendance> {
        // A fresh UUID is drawn on each call, so a caller who retries after a failure sends a new
        // id.
        val clientUuid = UUID.randomUUID().toString()
        return try {
            val response = apiService.checkOutWithSelfie(
                selfiePart(selfieFile),
                part(latitude.toString()), part(longitude.toString()), part(address),
                part(accuracy.toString()), part(isMock.toString()), part(clientUuid),
            )
            if (!response.isSuccessful) {
                // Lihat komentar yang sama di checkInWithSelfie.
                val error = response.apiError()
                // Same mapping order as in checkInWithSelfie, with "Check-out gagal" as the final
                // fallback.
                return when {
                    error.code?.startsWith("TENANT_") == true ->
                        Result.failure(TenantAccessException(error.code, error.message ?: "Akses tenant ditolak"))
                    response.code() == 403 ->
                        Result.failure(FaceVerifyException(error.message ?: "Verifikasi wajah gagal"))
                    response.code() == 400 ->
                        Result.failure(FaceNotDetectedException(error.message ?: "Wajah tidak terdeteksi"))
                    else -> Result.failure(Exception(error.message ?: "Check-out gagal"))
                }
            }
            response.toResult("Check-out gagal")
        } catch (e: IOException) {
            queueOfflineSelfie(OutboxType.ATTENDANCE_CHECK_OUT, "check_out", selfieFile, latitude, longitude, address, accuracy, isMock, clientUuid)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Queues the selfie file itself together with a request whose photo field is empty, then
     * returns a locally built Attendance so the caller gets a result straight away. That record
     * uses clientUuid as its id, the selfie's absolute path as its photo and the current instant
     * as ISO-8601 UTC text.
     */
    private suspend fun queueOfflineSelfie(
        type: OutboxType, attType: String, selfie: File,
        latitude: Double, longitude: Double, address: String, accuracy: Double, isMock: Boolean,
        clientUuid: String,
    ): Result<Attendance> {
        return try {
            val req = AttendanceRequest(attType, "", latitude, longitude, address, accuracy, isMock)
            outbox.enqueueAttendanceSelfie(type, attType, selfie, req, clientUuid)
            Result.success(
                Attendance(
                    clientUuid, // placeholder id lokal (UUID yang sama dgn outbox) utk satu operasi ini
                    "",
                    attType,
                    "",
                    selfie.absolutePath,
                    latitude,
                    longitude,
                    address,
                    Instant.now().toString(),
                    verifyMethod = "selfie",
                ),
            )
        } catch (e: Exception) {
            // If enqueueing throws, the caller receives this exception and the earlier IOException
            // is dropped.
            Result.failure(e)
        }
    }

    /**
     * Makes one request with no client UUID and no outbox fallback, so a network error returns a
     * failure and nothing is queued. The fifth text part is the literal "true", sent ahead of the
     * PIN.
     */
    suspend fun checkInWithPin(
        selfieFile: File,
        latitude: Double, longitude: Double,
        address: String, pin: String, accuracy: Double, isMock: Boolean,
    ): Result<Attendance> = try {
        apiService.checkInWithPin(
            selfiePart(selfieFile),
            part(latitude.toString()), part(longitude.toString()), part(address),
            part("true"), part(pin), part(accuracy.toString()), part(isMock.toString()),
        ).toResult("Check-in gagal")
    } catch (e: Exception) { Result.failure(e) }

    /**
     * Mirrors checkInWithPin against the check-out endpoint, with its own fallback message.
     */
    suspend fun checkOutWithPin(
        selfieFile: File,
        latitude: Double, longitude: Double,
        address: String, pin: String, accuracy: Double, isMock: Boolean,
    ): Result<Attendance> = try {
        apiService.checkOutWithPin(
            selfiePart(selfieFile),
            part(latitude.toString()), part(longitude.toString()), part(address),
            part("true"), part(pin), part(accuracy.toString()), part(isMock.toString()),
        ).toResult("Check-out gagal")
    } catch (e: Exception) { Result.failure(e) }
}
