/*
 * Streams the stored visit attendance requirement flag.
 */
package com.aldazo.sales.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A missing key reads as false on each emission.
 */
val SettingsStore.attendanceRequiredForVisit: Flow<Boolean>
    get() = data.map { it[SettingsStore.ATTENDANCE_REQUIRED_FOR_VISIT] ?: false }
