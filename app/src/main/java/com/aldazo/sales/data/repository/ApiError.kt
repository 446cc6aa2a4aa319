package com.aldazo.sales.data.repository

/** Kode dan pesan error yang dibaca dari body response gagal. */
data class ApiError(val code: String?, val message: String?)
