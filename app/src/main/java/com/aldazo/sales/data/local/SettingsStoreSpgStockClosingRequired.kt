package com.aldazo.sales.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** Defaults to true when the flag has never been stored. */
val SettingsStore.spgStockClosingRequired: Flow<Boolean>
    get() = data
        .catch { e -> SettingsStoreSpgStockClosingRequiredCatch()(this, e) }
        .map { it[SettingsStore.SPG_STOCK_CLOSING_REQUIRED] ?: true }
