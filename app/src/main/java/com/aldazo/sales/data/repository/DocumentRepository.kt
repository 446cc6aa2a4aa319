/*
 * Fetches the document list from the API as a Result. A successful reply without data gives an
 * empty list rather than a failure.
 */
package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.Document
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocumentRepository @Inject constructor(
    private val apiService: ApiService,
) {
    suspend fun getMyDocuments(): Result<List<Document>> = try {
        apiService.getMyDocuments().toListResult("Gagal memuat dokumen")
    } catch (e: Exception) {
        Result.failure(e)
    }
}
