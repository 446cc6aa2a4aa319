/*
 * Carries a tenant's feature switches as Boolean flags read by Gson, with snake_case JSON keys
 * mapped where names differ.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to false, so Kotlin also generates a no-argument constructor; Gson uses
 * it, leaving any flag absent from the JSON false.
 */
data class TenantFeaturesDto(
    val order: Boolean = false,
    val stock: Boolean = false,
    val posm: Boolean = false,
    val kompetitor: Boolean = false,
    @SerializedName("spg_sellout") val spgSellout: Boolean = false,
    @SerializedName("leads_spg") val leadsSpg: Boolean = false,
    @SerializedName("manual_leads_spg") val manualLeadsSpg: Boolean = false,
    @SerializedName("penjualan_spg") val penjualanSpg: Boolean = false,
    @SerializedName("instore_sales") val instoreSales: Boolean = false,
    @SerializedName("venue_activity") val venueActivity: Boolean = false,
    @SerializedName("price_compliance") val priceCompliance: Boolean = false,
    @SerializedName("survey") val survey: Boolean = false,
    @SerializedName("new_outlet_by_sales") val newOutletBySales: Boolean = false,
    @SerializedName("chat") val chat: Boolean = false
)
