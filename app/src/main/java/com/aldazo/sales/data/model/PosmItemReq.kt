/*
 * Request body for one POSM item; Gson sends photoUrl under "photo_url".
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class PosmItemReq(
    val name: String,
    @SerializedName("photo_url") val photoUrl: String? = null,
    val qty: Int,
    val condition: String,
)
