/*
 * Holds one lead as Gson decodes it from JSON, mapping snake_case keys onto camelCase properties.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor; fields absent from the
 * JSON keep empty text and zero ratings, while photo, lead date and creation time may be null.
 */
data class LeadResponse(
    val id: String = "",
    @SerializedName("visit_id") val visitId: String = "",
    @SerializedName("outlet_id") val outletId: String = "",
    @SerializedName("sales_id") val salesId: String = "",
    @SerializedName("sales_name") val salesName: String = "",
    @SerializedName("customer_name") val customerName: String = "",
    val whatsapp: String = "",
    @SerializedName("rating_spg") val ratingSpg: Int = 0,
    @SerializedName("rating_product") val ratingProduct: Int = 0,
    val source: String = "",
    @SerializedName("photo_url") val photoUrl: String? = null,
    @SerializedName("lead_date") val leadDate: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
