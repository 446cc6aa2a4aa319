/*
 * Holds one activity entry: a key, a label, done and total counts, and a numeric value, each
 * defaulting to empty or zero.
 */
package com.aldazo.sales.data.model

data class TodayActivity(
    val key: String = "",
    val label: String = "",
    val done: Int = 0,
    val total: Int = 0,
    val value: Double = 0.0,
)
