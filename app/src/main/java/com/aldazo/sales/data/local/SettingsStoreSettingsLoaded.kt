/*
 * Streams the stored settings-loaded flag.
 */
package com.aldazo.sales.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Reads false until the key is stored.
 */
val SettingsStore.settingsLoaded: Flow<Boolean>
    get() = data.map { it[SettingsStore.SETTINGS_LOADED] ?: false }
