package com.aldazo.sales.data.repository

import com.google.gson.Gson
import com.aldazo.sales.data.model.ApiResponse
import retrofit2.Response

/** Gson dipakai ulang untuk parsing body error. */
private val errorGson = Gson()

/**
 * Mapping `Response<ApiResponse<T>>` ke `Result<T>`: `success + data != null` = sukses,
 * selain itu ambil pesan error dari body kalau ada, fallback ke [failMsg] agar
 * UI selalu punya teks yang presentable.
 */
fun <T> Response<ApiResponse<T>>.toResult(failMsg: String = "Permintaan gagal"): Result<T> {
    // Success needs all three: HTTP 2xx, envelope success == true and non-null data; a 2xx
    // response with null data becomes a failure.
    val body = body()
    val data = body?.data
    return if (isSuccessful && body?.success == true && data != null) {
        Result.success(data)
    } else {
        // The message comes from the envelope first (even on 2xx), then the error body, then
        // failMsg.
        Result.failure(Exception(body?.message ?: errorMessage() ?: failMsg))
    }
}

/**
 * Variasi untuk endpoint yang data-nya list: tidak ada data ≠ error (list kosong
 * masih sukses).
 */
fun <T> Response<ApiResponse<List<T>>>.toListResult(failMsg: String = "Gagal memuat data"): Result<List<T>> {
    val body = body()
    return if (isSuccessful && body?.success == true) {
        // Null data counts as an empty list, not an error.
        Result.success(body.data ?: emptyList())
    } else {
        Result.failure(Exception(body?.message ?: errorMessage() ?: failMsg))
    }
}

/**
 * Pesan dari body error: field `message` bila body berupa JSON yang valid,
 * selain itu body mentahnya; null bila body kosong atau tidak terbaca.
 */
fun Response<*>.errorMessage(): String? =
    runCatching { errorBody()?.string() }.getOrNull()?.takeIf { it.isNotBlank() }
        ?.let { raw ->
            runCatching { errorGson.fromJson(raw, ApiResponse::class.java)?.message }.getOrNull()
                ?.takeIf { it.isNotBlank() } ?: raw
        }

/** Membaca `code` dan `message` dari body error; pesan jatuh ke body mentah bila kosong. */
fun Response<*>.apiError(): ApiError {
    // string() consumes the error body, so per response only the first of errorMessage/apiError
    // sees it; later reads yield null.
    val raw = runCatching { errorBody()?.string() }.getOrNull()?.takeIf { it.isNotBlank() }
        ?: return ApiError(null, null)
    // Non-JSON bodies parse to null, leaving code null and the raw text as message.
    val env = runCatching { errorGson.fromJson(raw, ErrEnvelope::class.java) }.getOrNull()
    return ApiError(env?.code?.takeIf { it.isNotBlank() }, env?.message?.takeIf { it.isNotBlank() } ?: raw)
}
