package com.aldazo.sales.ui.outlet

/** Form state untuk outlet baru. */
data class NewOutletForm(
    val storeName: String = "",
    val channel: String = OUTLET_CHANNELS.first(),
    val storeType: String = OUTLET_STORE_TYPES.first(),
    val ownerName: String = "",
    val phone: String = "",
    val address: String = "",
    val village: String = "",
    val district: String = "",
    val city: String = "",
    val province: String = "",
    val branch: String = "",
    val region: String = "",
    val phase: String = "12",
    val day: Int = 1,
)
