/*
 * Holds a chat conversation's details and participants, mapping snake_case JSON keys.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * A missing type defaults to direct and missing participants to an empty list, while the case
 * reference and description may be null.
 */
data class ChatConversationDetailDto(
    val id: String = "",
    val type: String = "direct",
    val title: String = "",
    @SerializedName("case_ref")       val caseRef: String? = null,
    val description: String? = null,
    val archived: Boolean = false,
    @SerializedName("is_member")      val isMember: Boolean = false,
    @SerializedName("created_by")     val createdBy: String = "",
    @SerializedName("created_by_name") val createdByName: String = "",
    val participants: List<ChatParticipantDto> = emptyList()
)
