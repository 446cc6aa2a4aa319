package com.aldazo.sales.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * `IOException` catch for the [SettingsStore] settingsLoaded flow: emits the
 * empty preference set on read failures and rethrows anything else.
 */
internal suspend fun FlowCollector<Preferences>.settingsLoadedCatch(e: Throwable) {
    // With empty preferences after an IOException, the loaded flag reads as absent; other
    // exceptions are rethrown unchanged.
    if (e is IOException) emit(emptyPreferences()) else throw e
}
