package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Status de leitura de uma conversa.
 */
data class ChatReadPayload(
    @SerializedName("conversation_id")
    val conversationId: String = "",
    @SerializedName("user_id")
    val userId: String = "",
    val status: String = "",
    @SerializedName("last_message_id")
    val lastMessageId: String? = null
)
