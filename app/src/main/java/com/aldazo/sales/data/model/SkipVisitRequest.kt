package com.aldazo.sales.data.model

/** Why a visit is skipped. */
data class SkipVisitRequest(
    val reason: String
)
