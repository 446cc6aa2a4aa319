/*
 * Represents one competitor entry; activity type defaults to the first COMPETITOR_TYPES value.
 */
package com.aldazo.sales.ui.instore

data class CompetitorItemState(
    val id: Long,
    val activityType: String = COMPETITOR_TYPES.first(),
    val photoUrl: String? = null,
    val photoUploading: Boolean = false,
    val detail: String = ""
)
