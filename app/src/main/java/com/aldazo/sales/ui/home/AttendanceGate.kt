package com.aldazo.sales.ui.home

/** Today's check-in/check-out as HH:mm (WIB, "--:--" when absent); isLate is null without a check-in. */
data class AttendanceToday(
    val checkInTime: String,
    val checkOutTime: String,
    val isLate: Boolean?,
    val hasCheckedIn: Boolean = false,
    val hasCheckedOut: Boolean = false,
)

/**
 * Attendance policy plus today's state. Kunjungan is locked until check-in when the tenant
 * requires attendance for visits, and also while the tenant settings are not yet known.
 */
data class AttendanceGate(
    val faceRequired: Boolean,
    val requiredForVisit: Boolean,
    val settingsLoaded: Boolean,
    val hasCheckedIn: Boolean,
) {
    val locked: Boolean get() = !hasCheckedIn && (requiredForVisit || !settingsLoaded)
}
