/*
 * Tracks one photo's upload through its local uri, remote url and failure flag.
 */
package com.aldazo.sales.ui.instore

import android.net.Uri

data class PosmPhotoState(
    val id: String,
    val uri: Uri? = null,
    val url: String? = null,
    val failed: Boolean = false,
) {
    /**
     * Uploading means a uri is set, no url yet, and no failure.
     */
    val uploading: Boolean get() = uri != null && url == null && !failed
}
