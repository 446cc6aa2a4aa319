package com.aldazo.sales.data.model

/** Request body untuk check-out kunjungan. */
data class CheckOutVisitRequest(
    val latitude: Double,
    val longitude: Double,
    val notes: String? = null
)
