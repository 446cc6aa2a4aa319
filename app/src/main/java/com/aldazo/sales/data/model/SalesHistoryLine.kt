package com.aldazo.sales.data.model

/** Satu baris produk dalam order riwayat. */
data class SalesHistoryLine(
    val name: String = "",
    val qty: Int = 0,
    val subtotal: Double = 0.0,
)
