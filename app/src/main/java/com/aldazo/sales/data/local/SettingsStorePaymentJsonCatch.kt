package com.aldazo.sales.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * `IOException` catch for the [SettingsStore] paymentJson flow: emits the
 * empty preference set on read failures and rethrows anything else.
 */
internal suspend fun FlowCollector<Preferences>.paymentJsonCatch(e: Throwable) {
    // On IOException the payment JSON reads as absent through empty preferences; any other error
    // is rethrown to the collector.
    if (e is IOException) emit(emptyPreferences()) else throw e
}
