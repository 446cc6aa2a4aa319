package com.aldazo.sales.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/** Emits empty preferences when reading fails with an [IOException]; rethrows anything else. */
internal class SettingsStoreSpgStockClosingRequiredCatch {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, e: Throwable) {
        // After an IOException the empty snapshot makes spgStockClosingRequired read its default,
        // true; other errors propagate.
        if (e is IOException) {
            collector.emit(emptyPreferences())
        } else {
            throw e
        }
    }
}
