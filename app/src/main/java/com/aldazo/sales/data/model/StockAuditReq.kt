package com.aldazo.sales.data.model

// ─────────── Audit Stock ───────────
data class StockAuditReq(
    val note: String? = null,
    val lines: List<StockAuditLineReq> = emptyList(),
)
