package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/** A single submitted response for a survey form. */
data class SurveyResponseDto(
    val id: String = "",
    @SerializedName("survey_form_id")
    val surveyFormId: String = "",
    @SerializedName("form_title")
    val formTitle: String = "",
    val answers: List<SurveyAnswerDto> = emptyList(),
    @SerializedName("created_at")
    val createdAt: String? = null
)
