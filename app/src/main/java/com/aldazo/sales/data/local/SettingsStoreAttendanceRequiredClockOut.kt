package com.aldazo.sales.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Falls back to the legacy attendance flag when the clock-out flag is unset. */
val SettingsStore.attendanceRequiredClockOut: Flow<Boolean>
    get() = data.map { prefs ->
        prefs[SettingsStore.ATTENDANCE_REQUIRED_CLOCK_OUT_FLAG]
            ?: prefs[SettingsStore.ATTENDANCE_ENABLED_LEGACY]
            ?: false
    }
