/*
 * Keeps the theme mode as a single string in a DataStore preferences file. Readers collect
 * modeFlow, writers call setMode, and each saved edit is re-emitted to collectors.
 */
package com.aldazo.sales.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Declared once at top level so that every ThemeStore shares one DataStore for this file.
 */
private val Context.themeDataStore by preferencesDataStore(name = "theme_prefs")

/**
 * Preferensi tema (terang/gelap/ikuti sistem) — dipersist via DataStore Preferences.
 */
@Singleton
class ThemeStore @Inject constructor(@ApplicationContext private val context: Context) {

    // An IOException while reading becomes empty preferences, and a missing key falls back to
    // MODE_SYSTEM. Any other error is rethrown.
    val modeFlow: Flow<String> = context.themeDataStore.data
        .catch { e -> if (e is IOException) emit(emptyPreferences()) else throw e }
        .map { it[MODE] ?: MODE_SYSTEM }

    suspend fun setMode(mode: String) {
        // Any string is stored unchecked, so modeFlow may emit values other than the three
        // constants.
        context.themeDataStore.edit { it[MODE] = mode }
    }

    companion object {
        const val MODE_DARK = "dark"
        const val MODE_LIGHT = "light"
        const val MODE_SYSTEM = "system"
        /**
         * This key name is what is stored on disk. Renaming it makes saved choices read as
         * "system".
         */
        private val MODE = stringPreferencesKey("theme_mode")
    }
}
