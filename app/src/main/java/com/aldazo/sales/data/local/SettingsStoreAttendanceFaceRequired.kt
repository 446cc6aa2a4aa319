/*
 * Streams the stored face-required attendance flag.
 */
package com.aldazo.sales.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * An unset key maps to false on each emission.
 */
val SettingsStore.attendanceFaceRequired: Flow<Boolean>
    get() = data.map { it[SettingsStore.ATTENDANCE_FACE_REQUIRED] ?: false }
