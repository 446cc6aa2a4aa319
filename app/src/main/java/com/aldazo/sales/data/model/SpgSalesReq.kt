/*
 * Gson-mapped request body carrying a sampling total, an optional note and the sale lines, which
 * default to an empty list.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class SpgSalesReq(
    @SerializedName("sampling_total") val samplingTotal: Int = 0,
    val note: String? = null,
    val lines: List<SpgSaleLineReq> = emptyList()
)
