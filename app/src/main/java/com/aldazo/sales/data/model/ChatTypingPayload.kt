/*
 * Typing-status event for one user in one conversation, mapped by Gson from snake_case keys.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class ChatTypingPayload(
    @SerializedName("conversation_id") val conversationId: String = "",
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("is_typing") val isTyping: Boolean = false
)
