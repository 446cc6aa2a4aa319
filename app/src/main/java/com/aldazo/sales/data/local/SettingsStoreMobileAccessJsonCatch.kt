package com.aldazo.sales.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * `IOException` catch for the [SettingsStore] mobileAccessJson flow: emits the
 * empty preference set on read failures and rethrows anything else.
 */
internal suspend fun FlowCollector<Preferences>.mobileAccessJsonCatch(e: Throwable) {
    // IOException becomes empty preferences, so the stored JSON reads as absent; every other
    // throwable, cancellation included, is rethrown.
    if (e is IOException) emit(emptyPreferences()) else throw e
}
