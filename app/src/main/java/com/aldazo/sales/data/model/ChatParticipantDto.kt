/*
 * Holds one chat participant parsed by Gson; JSON user_id maps to userId.
 */
package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Fields absent from the JSON keep these defaults, so role becomes member.
 */
data class ChatParticipantDto(
    @SerializedName("user_id")
    val userId: String = "",
    val name: String = "",
    val photo: String? = null,
    val role: String = "member"
)
