package com.aldazo.sales.data.model

/** Status akses suatu fitur (bawaan: fitur manual_leads, status locked). */
data class AccessStatusResponse(
    val feature: String = "manual_leads",
    val status: String = "locked"
)
