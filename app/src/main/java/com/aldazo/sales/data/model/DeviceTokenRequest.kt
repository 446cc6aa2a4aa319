/*
 * Carries a device token, with platform defaulting to "android" unless the caller passes another
 * value.
 */
package com.aldazo.sales.data.model

data class DeviceTokenRequest(
    val token: String,
    val platform: String = "android",
)
