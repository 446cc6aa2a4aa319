/*
 * Holds one access request record, with the server's snake_case JSON keys mapped onto camelCase
 * properties through Gson annotations.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class can be built with no arguments: empty strings,
 * feature "manual_leads" and status "pending".
 */
data class AccessRequestItem(
    val id: String = "",
    @SerializedName("sales_id") val salesId: String = "",
    @SerializedName("sales_name") val salesName: String = "",
    val feature: String = "manual_leads",
    @SerializedName("request_date") val requestDate: String = "",
    val status: String = "pending",
    @SerializedName("created_at") val createdAt: String = ""
)
