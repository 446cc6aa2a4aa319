/*
 * Gson-mapped stock reconciliation for one visit. It holds flags for whether opening and closing
 * counts exist, per-line detail, and summed unit and money totals.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * The totals are taken from the JSON as given and nothing here derives them from the lines. Unit
 * totals are Int and money totals are Double, and all of them default to zero.
 */
data class SpgStockRecon(
    @SerializedName("visit_id") val visitId: String = "",
    @SerializedName("has_opening") val hasOpening: Boolean = false,
    @SerializedName("has_closing") val hasClosing: Boolean = false,
    val lines: List<SpgStockReconLine> = emptyList(),
    @SerializedName("total_in") val totalIn: Int = 0,
    @SerializedName("total_sold") val totalSold: Int = 0,
    @SerializedName("total_good") val totalGood: Int = 0,
    @SerializedName("total_damaged") val totalDamaged: Int = 0,
    @SerializedName("total_variance") val totalVariance: Int = 0,
    @SerializedName("total_sold_value") val totalSoldValue: Double = 0.0,
    @SerializedName("total_damaged_value") val totalDamagedValue: Double = 0.0,
    @SerializedName("total_variance_value") val totalVarianceValue: Double = 0.0
)
