package com.aldazo.sales.data.model

/** Bentuk amplop respons server: { success, message, data } */
data class ApiResponse<T>(
    val success: Boolean = false,
    val message: String? = null,
    val data: T? = null
)
