package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Mensagem do chat.
 */
data class ChatMessageDto(
    val id: String = "",
    @SerializedName("conversation_id")
    val conversationId: String = "",
    @SerializedName("sender_id")
    val senderId: String = "",
    @SerializedName("sender_name")
    val senderName: String = "",
    val type: String = "text",
    val body: String = "",
    @SerializedName("attachment_path")
    val attachmentPath: String? = null,
    @SerializedName("attachment_name")
    val attachmentName: String? = null,
    @SerializedName("attachment_mime")
    val attachmentMime: String? = null,
    @SerializedName("reply_to_id")
    val replyToId: String? = null,
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("client_temp_id")
    val clientTempId: String? = null
)
