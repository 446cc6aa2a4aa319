/*
 * Pairs a string key with a Double value, defaulting to empty and 0.0.
 */
package com.aldazo.sales.data.model

data class TodayVisitChip(
    val key: String = "",
    val value: Double = 0.0,
)
