package com.aldazo.sales.ui.chat

import android.content.Context
import android.widget.Toast

import com.aldazo.sales.util.ImageDownloader

/**
 * Save a chat photo to the device gallery via [ImageDownloader], then toast the result.
 */
suspend fun savePhotoAndNotify(context: Context, model: Any?) {
    val ok = ImageDownloader.saveToGallery(context, model)
    // Shown only after the suspended save returns, so the text always matches its Boolean result.
    Toast.makeText(
        context,
        if (ok) "Foto disimpan ke galeri" else "Gagal menyimpan foto",
        Toast.LENGTH_SHORT,
    ).show()
}
