/*
 * Reads the face registration status and uploads face photos through the API, mapping each
 * response to a Result. Both methods catch exceptions from the network call or from building the
 * request and return them as failures instead of throwing.
 */
package com.aldazo.sales.data.repository

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.model.FaceRegisterResponse
import com.aldazo.sales.data.model.FaceStatus
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
class FaceRepository @Inject constructor(
    private val apiService: ApiService,
) {

    suspend fun getStatus(): Result<FaceStatus> = try {
        apiService.getFaceStatus().toResult("Gagal memuat status wajah")
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** Mengunggah foto wajah sebagai multipart `photo` beserta arah pengambilannya. */
    suspend fun registerPhoto(photoFile: File, direction: String): Result<FaceRegisterResponse> = try {
        // The file is sent with a fixed image/jpeg content type, whatever its extension.
        val photoBody = photoFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
        // The file's own name becomes the filename of the multipart part, under the field name
        // photo.
        val photoPart = MultipartBody.Part.createFormData("photo", photoFile.name, photoBody)
        // The direction travels as a separate plain-text form part alongside the photo.
        val dirPart = direction.toRequestBody("text/plain".toMediaTypeOrNull())
        apiService.registerFace(photoPart, dirPart).toResult("Upload gagal")
    } catch (e: Exception) {
        Result.failure(e)
    }
}
