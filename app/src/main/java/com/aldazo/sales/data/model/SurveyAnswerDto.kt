/*
 * Carries one answered survey question read from JSON, keeping the question's label and type
 * beside the given value.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * A missing type falls back to "text"; the other missing fields become empty strings, not null.
 */
data class SurveyAnswerDto(
    @SerializedName("question_id")   val questionId:   String = "",
    val label:    String = "",
    val type:     String = "text",
    val value:    String = "",
    @SerializedName("photo_url")     val photoUrl:     String = ""
)
