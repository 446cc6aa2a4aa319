package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** One in-store sale; clientUuid makes a replayed request idempotent. */
data class InstoreSaleReq(
    @SerializedName("buyer_name") val buyerName: String,
    @SerializedName("buyer_phone") val buyerPhone: String? = null,
    @SerializedName("sale_type") val saleType: String,
    @SerializedName("distance_m") val distanceM: Int? = null,
    val notes: String? = null,
    @SerializedName("payment_method") val paymentMethod: String,
    @SerializedName("payment_proof_url") val paymentProofUrl: String? = null,
    @SerializedName("buyer_photo_url") val buyerPhotoUrl: String? = null,
    @SerializedName("client_uuid") val clientUuid: String? = null,
    val items: List<InstoreSaleLineReq> = emptyList(),
)
