package com.aldazo.sales.util

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/** Shrinks a photo file in place before it is uploaded. */
object ImageCompress {
    /** Upright, longest side at most 1600 px, JPEG 80; an undecodable file is left as it is. */
    fun compressInPlace(file: File) {
        val bmp = PhotoWatermark.decodeOriented(file) ?: return
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    }
}
