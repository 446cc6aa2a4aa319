package com.aldazo.sales.data.model

// ── Missed Day / Makeup Visit ─────────────────────────────────────────────────

data class MissedDay(
    val date: String = "",
    val outlets: List<MakeupEligibleOutlet> = emptyList()
)
