package com.aldazo.sales.data.model

/** Total of today's store transactions, in rupiah. */
data class TransaksiToday(
    val total: Double = 0.0,
)
