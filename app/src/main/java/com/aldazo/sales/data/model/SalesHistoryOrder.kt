package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** Satu order riwayat. */
data class SalesHistoryOrder(
    @SerializedName("order_no")
    val orderNo: String = "",
    val date: String = "",
    val total: Double = 0.0,
    val lines: List<SalesHistoryLine> = emptyList(),
)
