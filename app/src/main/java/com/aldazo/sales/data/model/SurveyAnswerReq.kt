/*
 * Outgoing answer to one survey question, sent with snake_case keys.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only the question id is required; value and photo link default to empty strings.
 */
data class SurveyAnswerReq(
    @SerializedName("question_id")   val questionId: String,
    val value:    String = "",
    @SerializedName("photo_url")     val photoUrl:   String = ""
)
