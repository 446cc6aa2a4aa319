package com.aldazo.sales.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * `IOException` catch for the [SettingsStore] pricedVisits flow: emits the
 * empty preference set on read failures and rethrows anything else.
 */
internal suspend fun FlowCollector<Preferences>.pricedVisitsCatch(e: Throwable) {
    // A read failure yields empty preferences instead of ending the flow with an error; other
    // exceptions still propagate.
    if (e is IOException) emit(emptyPreferences()) else throw e
}
