package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** A stored SPG sales report of a visit. */
data class SpgSalesReportResponse(
    val id: String = "",
    @SerializedName("sampling_total") val samplingTotal: Int = 0,
    val note: String? = null,
    val lines: List<SpgSaleLineReq> = emptyList(),
)
