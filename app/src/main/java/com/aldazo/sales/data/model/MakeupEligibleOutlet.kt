/*
 * Carries one outlet's identity and optional location, with Gson binding snake_case JSON keys to
 * these camelCase properties.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class MakeupEligibleOutlet(
    @SerializedName("outlet_id") val outletId: String = "",
    @SerializedName("store_code") val storeCode: String = "",
    @SerializedName("store_name") val storeName: String = "",
    val address: String? = null,
    val city: String? = null
)
