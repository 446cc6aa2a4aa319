/*
 * Summarises one day of attendance with its check-in and check-out times, status and minutes late.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only date is required when built in Kotlin; other fields default to empty strings, zero minutes
 * and no attendance.
 */
data class AttendanceDay(
    val date: String,
    @SerializedName("check_in") val checkIn: String = "",
    @SerializedName("check_out") val checkOut: String = "",
    val status: String = "",
    @SerializedName("late_min") val lateMin: Int = 0,             // กี่นาทีสาย
    @SerializedName("has_attendance") val hasAttendance: Boolean = false
)
