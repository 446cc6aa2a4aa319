/*
 * POSM item as read back; each field has a default, so absent JSON keys leave empty or zero
 * values.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class PosmItemResp(
    val id: String = "",
    val name: String = "",
    @SerializedName("photo_url") val photoUrl: String? = null,
    val qty: Int = 0,
    val condition: String = "",
)
