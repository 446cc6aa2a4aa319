/*
 * Makeup request payload: missed date, reason, note and outlet ids, sent in snake_case.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class CreateMakeupRequest(
    @SerializedName("missed_date") val missedDate: String,
    val reason: String,
    val note: String,
    @SerializedName("outlet_ids") val outletIds: List<String>
)
