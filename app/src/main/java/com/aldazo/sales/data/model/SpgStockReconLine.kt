package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Satu baris hasil rekonsiliasi stok SPG per produk.
 */
data class SpgStockReconLine(
    @SerializedName("product_spg_id") val productSpgId: String = "",
    @SerializedName("product_name") val productName: String = "",
    val sku: String = "",
    @SerializedName("unit_price") val unitPrice: Double = 0.0,

    @SerializedName("qty_in") val qtyIn: Int = 0,
    @SerializedName("qty_sold") val qtySold: Int = 0,
    @SerializedName("qty_good") val qtyGood: Int = 0,
    @SerializedName("qty_damaged") val qtyDamaged: Int = 0,
    val variance: Int = 0,

    @SerializedName("sold_value") val soldValue: Double = 0.0,
    @SerializedName("damaged_value") val damagedValue: Double = 0.0,
    @SerializedName("variance_value") val varianceValue: Double = 0.0
) {
    /** Stock expected on the shelf: received minus sold. */
    val qtyLeft: Int get() = qtyIn - qtySold
}
