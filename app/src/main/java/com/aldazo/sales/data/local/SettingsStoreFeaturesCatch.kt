package com.aldazo.sales.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * `IOException` catch for the [SettingsStore] features flow: emits the empty
 * preference set on read failures and rethrows anything else.
 */
internal suspend fun FlowCollector<Preferences>.featuresCatch(e: Throwable) {
    // Empty preferences read every key as absent, so readers get their defaults; other errors,
    // including cancellation, still propagate.
    if (e is IOException) emit(emptyPreferences()) else throw e
}
