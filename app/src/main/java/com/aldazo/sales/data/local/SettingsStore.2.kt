package com.aldazo.sales.data.local

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/** DataStore untuk pengaturan tenant. */
private val Context.tenantSettingsDataStore by preferencesDataStore(name = "tenant_settings")
