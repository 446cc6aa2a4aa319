/*
 * Survey submission that Gson writes out: the form id, its answers, and an optional lat/lng pair
 * that stays null by default.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class SubmitSurveyReq(
    @SerializedName("form_id")
    val formId: String,
    val answers: List<SurveyAnswerReq> = emptyList(),
    val lat: Double? = null,
    val lng: Double? = null,
)
