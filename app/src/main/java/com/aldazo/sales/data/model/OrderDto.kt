/*
 * Holds one sales order for Gson JSON mapping, with SerializedName tying snake_case keys to
 * properties and line items nested as OrderLineDto values. Every parameter has a default, so keys
 * absent from the JSON keep these values.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class OrderDto(
    val id: String = "",
    @SerializedName("order_no") val orderNo: String = "",
    @SerializedName("visit_id") val visitId: String? = null,
    @SerializedName("outlet_id") val outletId: String = "",
    @SerializedName("outlet_name") val outletName: String = "",
    @SerializedName("sales_id") val salesId: String = "",
    @SerializedName("sales_name") val salesName: String = "",
    @SerializedName("order_date") val orderDate: String? = null,
    val status: String = "",
    @SerializedName("total_amount") val totalAmount: Double = 0.0,
    val notes: String? = null,
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("payment_proof_url") val paymentProofUrl: String? = null,
    @SerializedName("signature_url") val signatureUrl: String? = null,
    @SerializedName("client_uuid") val clientUuid: String? = null,
    val lines: List<OrderLineDto> = emptyList(),
    @SerializedName("created_at") val createdAt: String? = null
)
