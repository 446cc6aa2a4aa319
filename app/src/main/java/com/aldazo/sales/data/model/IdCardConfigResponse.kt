package com.aldazo.sales.data.model

import com.google.gson.annotations.SerializedName

/**
 * Carries two note strings from the JSON keys note_id and note_en, each defaulting to empty in
 * Kotlin.
 */
data class IdCardConfigResponse(
    @SerializedName("note_id") val noteId: String = "",
    @SerializedName("note_en") val noteEn: String = "",
)
