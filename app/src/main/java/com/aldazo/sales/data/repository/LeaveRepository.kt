package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.Leave
import com.aldazo.sales.data.model.LeaveRequest
import com.aldazo.sales.data.sync.OutboxFileStore
import com.aldazo.sales.data.sync.OutboxRepository
import com.aldazo.sales.data.sync.PhotoResolver
import java.io.File
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

@Singleton
class LeaveRepository @Inject constructor(
    private val apiService: ApiService,
    private val outbox: OutboxRepository,
    private val photoResolver: PhotoResolver,
    private val fileStore: OutboxFileStore,
) {
    suspend fun getMyLeaves(): Result<List<Leave>> {
        return try {
            val response = apiService.getMyLeaves()
            response.toListResult("Gagal memuat data")
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Upload bukti (foto) leave. Multipart "photo"; hasilnya diambil dari field `url`.
     *
     * Offline-first: jaringan putus ([IOException]) → foto **disalin persisten**
     * dengan **key unik** per-attempt lalu Success dengan sentinel [PhotoResolver] — bukan
     * field `url`. Error server/validasi (non-IOException) tetap Failure.
     */
    suspend fun uploadAttachment(file: File): Result<String> {
        return try {
            // Always sent as image/jpeg, whatever the file's actual format.
            val requestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("photo", file.name, requestBody)

            val response = apiService.uploadPhoto(part)
            val body = response.body()

            if (response.isSuccessful && body != null && body.success &&
                !body.data?.url.isNullOrBlank()
            ) {
                // The isNullOrBlank check above already proves data is non-null.
                Result.success(body.data!!.url)
            } else {
                Result.failure(Exception(body?.message ?: "Gagal mengunggah foto"))
            }
        } catch (e: IOException) {
            // OFFLINE → simpan persisten dengan key unik per-attempt + sentinel
            val key = UUID.randomUUID().toString()
            val persisted = fileStore.persistKeyed(file, key)
            Result.success(PhotoResolver.sentinel(persisted))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Ajukan leave. Lampiran di-resolve dulu oleh [PhotoResolver]; hasil null dikirim
     * sebagai string kosong.
     *
     * Offline-first: jaringan putus ([IOException]) → enqueue request
     * DENGAN attachment apa adanya ber-requestId yang sama lalu Success dengan leave
     * berstatus "pending" — bukan error. Error lain tetap Failure.
     */
    suspend fun createLeave(
        type: String,
        startDate: String,
        endDate: String,
        reason: String,
        attachment: String = "",
    ): Result<Leave> {
        // Generated before the try so the online attempt and the queued copy share one requestId,
        // letting a request that did reach the server be matched to its outbox replay.
        val requestId = java.util.UUID.randomUUID().toString()
        return try {
            // A null result from the resolver becomes an empty string, so the request always
            // carries a non-null attachment.
            val resolved = photoResolver.resolve(attachment).orEmpty()
            val request = LeaveRequest(type, startDate, endDate, reason, resolved, requestId)
            val response = apiService.createLeave(request)
            response.toResult("Gagal mengajukan leave")
        } catch (e: IOException) {
            // OFFLINE — attachment mentah (belum di-resolve) → outbox
            val request = LeaveRequest(type, startDate, endDate, reason, attachment, requestId)
            outbox.enqueueLeaveCreate(request)
            // Placeholder leave with empty ids and the unresolved attachment, standing in until
            // the outbox sends the request.
            Result.success(
                Leave(
                    "", "", "", type, startDate, endDate, reason, attachment, "pending",
                    null, "", "", "",
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
