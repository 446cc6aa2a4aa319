package com.aldazo.sales.data.model

// Competitor report payload.
data class CompetitorReq(
    val items: List<CompetitorItemReq> = emptyList(),
)
