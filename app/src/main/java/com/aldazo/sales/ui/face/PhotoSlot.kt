/*
 * One direction's capture: preview bitmap, saved file and upload progress flags.
 */
package com.aldazo.sales.ui.face

import android.graphics.Bitmap
import java.io.File

data class PhotoSlot(
    val bitmap: Bitmap? = null,
    val file: File? = null,
    val uploaded: Boolean = false,
    val uploading: Boolean = false,
)
