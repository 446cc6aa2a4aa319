package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.PingRequest
import javax.inject.Inject
import javax.inject.Singleton

/**
 * kontrak tracking GPS.
 *
 * TIDAK ADA antrean/batching offline — ping dikirim LANGSUNG ke server,
 * kalau gagal hasilnya failure dan tidak disimpan.
 */
@Singleton
class TrackingRepository @Inject constructor(
    private val apiService: ApiService
) {

    /** satu shot ping ke server. */
    suspend fun ping(lat: Double, lng: Double, accuracy: Double, recordedAtMs: Long): Result<Unit> = try {
        val res = apiService.ping(PingRequest(lat, lng, accuracy, recordedAtMs))
        // non-2xx responses fail with the HTTP code in the message; the body is never read.
        if (res.isSuccessful) Result.success(Unit) else Result.failure(Exception("ping failed: ${res.code()}"))
    } catch (e: Exception) {
        // network or other errors are returned as-is; the ping is dropped, not retried.
        Result.failure(e)
    }
}
