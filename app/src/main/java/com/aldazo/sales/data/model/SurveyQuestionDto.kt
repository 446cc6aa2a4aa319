package com.aldazo.sales.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * One field/question on a survey form schema.
 *
 * `config` is free-form JSON whose meaning depends on `type`.
 */
data class SurveyQuestionDto(
    val id: String = "",
    val type: String = "text",
    val label: String = "",
    val help: String = "",
    val required: Boolean = false,
    val options: List<String>? = null,
    val config: JsonElement? = null,
    @SerializedName("sort_order")
    val sortOrder: Int = 0
)
