package com.aldazo.sales.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * `IOException` catch for the [SettingsStore] instoreFieldPricing flow: emits
 * the empty preference set on read failures and rethrows anything else.
 */
internal suspend fun FlowCollector<Preferences>.instoreFieldPricingCatch(e: Throwable) {
    // A read failure yields empty preferences and so the reader's default; any non-IOException
    // error is rethrown unchanged.
    if (e is IOException) emit(emptyPreferences()) else throw e
}
