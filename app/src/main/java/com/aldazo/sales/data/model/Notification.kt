/*
 * Represents one notification parsed by Gson, with an optional reference id and its creation time
 * kept as a raw string.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class Notification(
    val id: String = "",
    val type: String = "",
    val title: String = "",
    val message: String = "",
    @SerializedName("ref_id") val refId: String? = null,
    val read: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null
)
