/*
 * Describes a survey form read from JSON: its title, description, active flag, optional date
 * window, sort position and questions.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Absent start or end dates stay null, while missing questions give an empty list and a missing
 * is_active reads as true.
 */
data class SurveyFormDto(
    val id:          String             = "",
    val title:       String             = "",
    val description: String             = "",
    @SerializedName("is_active")   val isActive:    Boolean          = true,
    @SerializedName("start_date")  val startDate:   String?          = null,
    @SerializedName("end_date")    val endDate:     String?          = null,
    val questions:   List<SurveyQuestionDto> = emptyList(),
    @SerializedName("sort_order")  val sortOrder:   Int              = 0
)
