/*
 * Holds one in-store sale parsed by Gson, which maps snake_case keys like visit_id onto camelCase
 * properties and matches id, note and lines by name.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor for Gson, and absent
 * keys keep defaults like saleType in_store.
 */
data class InstoreSaleResponse(
    val id: String         = "",
    @SerializedName("visit_id")          val visitId: String     = "",
    @SerializedName("sales_name")        val salesName: String   = "",
    @SerializedName("buyer_name")        val buyerName: String   = "",
    @SerializedName("buyer_phone")       val buyerPhone: String  = "",
    @SerializedName("sale_type")         val saleType: String    = "in_store",
    val note: String               = "",
    @SerializedName("payment_method")    val paymentMethod: String = "",
    @SerializedName("payment_proof_url") val paymentProofUrl: String = "",
    @SerializedName("buyer_photo_url")   val buyerPhotoUrl: String   = "",
    @SerializedName("total_units")       val totalUnits: Int     = 0,
    @SerializedName("total_amount")      val totalAmount: Double = 0.0,
    val lines: List<InstoreSaleLineResp> = emptyList(),
    @SerializedName("created_at")        val createdAt: String?  = null
)
