/*
 * Lead request body serialized by Gson with snake_case keys; both ratings are required, while
 * whatsapp and photoUrl may stay null.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class LeadReq(
    @SerializedName("customer_name") val customerName: String,
    val whatsapp: String? = null,
    @SerializedName("rating_spg") val ratingSpg: Int,
    @SerializedName("rating_product") val ratingProduct: Int,
    @SerializedName("photo_url") val photoUrl: String? = null
)
