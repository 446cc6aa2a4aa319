/*
 * Serializes to JSON with a single key, last_message_id, which cannot be null.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class MarkReadReq(
    @SerializedName("last_message_id") val lastMessageId: String
)
