package com.aldazo.sales.data.model

/** Envelope of GET settings. */
data class SettingsDto(
    val settings: TenantSettings? = null,
)
