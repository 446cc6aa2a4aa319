/*
 * Order creation payload; only outletId is required, and the optional fields default to null.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Lines default to an empty list, so an order built without lines sends an empty array.
 */
data class CreateOrderRequest(
    @SerializedName("outlet_id") val outletId: String,
    @SerializedName("visit_id") val visitId: String? = null,
    @SerializedName("client_uuid") val clientUuid: String? = null,
    val notes: String? = null,
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("payment_proof_url") val paymentProofUrl: String? = null,
    @SerializedName("signature_url") val signatureUrl: String? = null,
    val lines: List<CreateOrderLineRequest> = emptyList(),
)
