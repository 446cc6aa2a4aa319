package com.aldazo.sales.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * `IOException` catch for the [SettingsStore] instoreTypeThresholdM flow:
 * emits the empty preference set on read failures and rethrows anything else.
 */
internal suspend fun FlowCollector<Preferences>.instoreTypeThresholdMCatch(e: Throwable) {
    // A failed read turns into empty preferences, so the threshold reads as absent; errors other
    // than IOException keep propagating.
    if (e is IOException) emit(emptyPreferences()) else throw e
}
