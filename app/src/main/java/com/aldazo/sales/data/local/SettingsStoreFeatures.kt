/*
 * Streams the stored set of feature names.
 */
package com.aldazo.sales.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A missing key yields an empty set, never null.
 */
val SettingsStore.features: Flow<Set<String>>
    get() = data.map { it[SettingsStore.FEATURES] ?: emptySet() }
