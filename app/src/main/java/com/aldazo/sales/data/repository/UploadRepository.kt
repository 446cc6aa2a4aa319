/*
 * Requests a presigned upload URL for one photo path by sending a one-item list and reading that
 * path's entry from the returned map. An exception, an unsuccessful response, a success flag that
 * isn't true, or a missing or blank entry all give null.
 */
package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.PresignRequest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UploadRepository @Inject constructor(private val apiService: ApiService) {
    /** ambil presigned PUT url untuk 1 path foto. null kalau gagal */
    suspend fun presign(path: String): String? = try {
        val res = apiService.presignPhotos(PresignRequest(listOf(path)))
        if (res.isSuccessful && res.body()?.success == true) {
            val map = res.body()?.data
            map?.get(path)?.takeIf { it.isNotBlank() }
        } else null
    } catch (e: Exception) { null }
}
