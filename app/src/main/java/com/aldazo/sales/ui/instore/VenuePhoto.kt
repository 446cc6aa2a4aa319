/*
 * One grid photo: url stays null until uploaded, and failed marks an upload failure.
 */
package com.aldazo.sales.ui.instore

import android.net.Uri

data class VenuePhoto(
    val id: String,
    val uri: Uri,
    val url: String? = null,
    val failed: Boolean = false
)
