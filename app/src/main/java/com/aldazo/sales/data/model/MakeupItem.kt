/*
 * One outlet entry of a makeup request as Gson reads it; an absent status becomes pending and an
 * absent visit_id stays null.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class MakeupItem(
    @SerializedName("outlet_id") val outletId: String = "",
    @SerializedName("store_code") val storeCode: String = "",
    @SerializedName("store_name") val storeName: String = "",
    val status: String = "pending",
    @SerializedName("visit_id") val visitId: String? = null
)
