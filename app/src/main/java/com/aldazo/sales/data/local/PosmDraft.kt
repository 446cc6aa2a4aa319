/*
 * Holds a visit's draft POSM items plus before, after and overall photo strings.
 */
package com.aldazo.sales.data.local

data class PosmDraft(
    val items: List<PosmDraftItem> = emptyList(),
    val beforePhotos: List<String> = emptyList(),
    val afterPhotos: List<String> = emptyList(),
    val overallPhotoUrl: String? = null
)
