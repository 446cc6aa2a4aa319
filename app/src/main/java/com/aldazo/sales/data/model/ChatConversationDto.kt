package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Conversa do chat.
 */
data class ChatConversationDto(
    val id: String = "",
    val type: String = "direct",
    val title: String = "",
    @SerializedName("case_ref")
    val caseRef: String? = null,
    @SerializedName("last_message")
    val lastMessage: ChatMessageDto? = null,
    @SerializedName("last_message_at")
    val lastMessageAt: String? = null,
    @SerializedName("unread_count")
    val unreadCount: Long = 0L,
    @SerializedName("member_count")
    val memberCount: Int = 0
)
