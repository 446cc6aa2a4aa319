package com.aldazo.sales.data.local

/** Jam kerja tenant-wide. */
data class WorkHours(val workStart: String, val workEnd: String)
