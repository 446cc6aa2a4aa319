/*
 * Request body for sending a chat message. The type defaults to text, and the attachment fields
 * and clientTempId stay null unless they are set.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

data class SendMessageReq(
    val type: String = "text",
    val body: String = "",
    @SerializedName("attachment_path") val attachmentPath: String? = null,
    @SerializedName("attachment_name") val attachmentName: String? = null,
    @SerializedName("attachment_mime") val attachmentMime: String? = null,
    @SerializedName("client_temp_id") val clientTempId: String? = null,
)
