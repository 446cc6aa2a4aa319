/*
 * Models a stock audit record read with Gson: the visit, outlet and salesperson it belongs to,
 * with its product lines as StockAuditLineResp entries.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing keys stay empty, and note and createdAt stay null.
 */
data class StockAuditResponse(
    val id: String = "",
    @SerializedName("visit_id") val visitId: String = "",
    @SerializedName("outlet_id") val outletId: String = "",
    @SerializedName("outlet_name") val outletName: String = "",
    @SerializedName("sales_id") val salesId: String = "",
    @SerializedName("sales_name") val salesName: String = "",
    val note: String? = null,
    val lines: List<StockAuditLineResp> = emptyList(),
    @SerializedName("created_at") val createdAt: String? = null,
)
