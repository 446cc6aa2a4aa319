package com.aldazo.sales.data.sync

import com.aldazo.sales.data.api.ApiService
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Photos taken offline are kept as `file://` sentinels; [resolve] uploads such a file and
 * returns the server URL. Anything else passes through unchanged.
 */
@Singleton
class PhotoResolver @Inject constructor(private val api: ApiService) {

    /** A missing local file resolves to null; a failed upload throws, so the caller retries. */
    suspend fun resolve(url: String?): String? {
        if (url == null || !url.startsWith(PREFIX)) return url
        val file = File(url.removePrefix(PREFIX)).takeIf { it.exists() } ?: return null
        val part = MultipartBody.Part.createFormData("photo", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull()))
        val response = api.uploadPhoto(part)
        val uploaded = response.body()?.data?.url
        if (!response.isSuccessful || uploaded.isNullOrBlank()) {
            throw IllegalStateException(response.body()?.message ?: "Gagal mengunggah foto (${response.code()})")
        }
        return uploaded
    }

    /** The local file paths behind the sentinels among [urls]. */
    fun localPaths(urls: List<String?>): List<String> =
        urls.mapNotNull { url -> url?.takeIf { it.startsWith(PREFIX) }?.removePrefix(PREFIX) }

    companion object {
        private const val PREFIX = "file://"

        /** Marks a persisted local photo [path] for upload before it is sent. */
        fun sentinel(path: String): String = PREFIX + path
    }
}
