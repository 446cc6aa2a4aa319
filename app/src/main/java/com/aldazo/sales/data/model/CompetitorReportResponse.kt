/*
 * Competitor report as returned by the server, mapped from snake_case JSON keys by Gson.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * All fields have defaults, so missing keys leave empty values and a null createdAt.
 */
data class CompetitorReportResponse(
    val id: String = "",
    @SerializedName("visit_id") val visitId: String = "",
    @SerializedName("outlet_id") val outletId: String = "",
    @SerializedName("outlet_name") val outletName: String = "",
    @SerializedName("sales_id") val salesId: String = "",
    @SerializedName("sales_name") val salesName: String = "",
    val items: List<CompetitorItemResp> = emptyList(),
    @SerializedName("created_at") val createdAt: String? = null,
)
