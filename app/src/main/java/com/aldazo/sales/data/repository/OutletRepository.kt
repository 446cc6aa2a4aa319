/*
 * Wraps the outlet-related calls of ApiService: photo upload, outlet registration, branch listing
 * and nearby-outlet lookup. Each suspend method makes one API call and turns the HTTP response and
 * its envelope into a Kotlin Result, so no exception escapes to the caller. Nothing is cached
 * locally, and the singleton holds no state beyond the injected service.
 */
package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.BranchDto
import com.aldazo.sales.data.model.NearbyOutletDto
import com.aldazo.sales.data.model.OutletDto
import com.aldazo.sales.data.model.RegisterOutletReq
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Repository untuk Outlet.
 * Transient — TIDAK ada Room cache untuk entity ini.
 */
@Singleton
class OutletRepository @Inject constructor(
    private val apiService: ApiService
) {

    companion object {
        /**
         * Passed as the limit argument on every nearby call, so callers cannot ask for more than
         * 200 results.
         */
        private const val NEARBY_LIMIT = 200
    }

    /**
     * Sends the file as a multipart part named "photo" with a fixed image/jpeg type, and returns
     * the URL that the server reports for the stored image.
     */
    suspend fun uploadPhoto(file: File): Result<String> {
        return try {
            val body = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            val photo = MultipartBody.Part.createFormData("photo", file.name, body)
            val response = apiService.uploadPhoto(photo)
            val url = response.body()?.data?.url
            // Unlike the other methods, this does not check the envelope's success flag. A 2xx
            // reply with a null or blank URL still counts as a failure.
            if (response.isSuccessful && !url.isNullOrBlank()) {
                Result.success(url)
            } else {
                // The server message is preferred; the Indonesian default is used only when the
                // body or its message is null.
                Result.failure(Exception(response.body()?.message ?: "Gagal upload foto"))
            }
        } catch (e: Exception) {
            // Errors from building the request body or from the network become a failed Result
            // instead of being thrown.
            Result.failure(e)
        }
    }

    suspend fun register(req: RegisterOutletReq): Result<OutletDto> {
        return try {
            val response = apiService.registerOutlet(req)
            val body = response.body()
            val data = body?.data
            // All four checks must pass. For example, success = true with null data is still a
            // failure.
            if (response.isSuccessful && body != null && body.success && data != null) {
                Result.success(data)
            } else {
                Result.failure(Exception(body?.message ?: "Gagal mendaftarkan outlet"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getBranches(): Result<List<BranchDto>> {
        return try {
            val response = apiService.getBranches()
            val body = response.body()
            if (response.isSuccessful && body != null && body.success) {
                // The list sits one level down in the envelope. A missing inner list becomes an
                // empty success, so an empty result does not tell "no branches" apart from "no
                // payload".
                Result.success(body.data?.data ?: emptyList())
            } else {
                Result.failure(Exception(body?.message ?: "Gagal memuat cabang"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * radiusM is forwarded unchanged, and the result count is capped at NEARBY_LIMIT.
     */
    suspend fun nearby(lat: Double, lng: Double, radiusM: Int): Result<List<NearbyOutletDto>> {
        return try {
            val response = apiService.getNearby(lat, lng, radiusM, NEARBY_LIMIT)
            val body = response.body()
            if (response.isSuccessful && body != null && body.success) {
                // A null data field becomes an empty list rather than a failure.
                Result.success(body.data ?: emptyList())
            } else {
                Result.failure(Exception(body?.message ?: "Gagal memuat toko sekitar"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
