/*
 * Loads any image model through the app's Coil loader, then adds a new JPEG entry to the shared
 * MediaStore images collection and writes the bitmap into it on the IO dispatcher. It returns true
 * only when the output stream opened and compression succeeded; a missing drawable, a failed
 * insert or any thrown exception gives false.
 */
package com.aldazo.sales.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves an image (any Coil model: URL, file, uri) into the device gallery. */
object ImageDownloader {
    suspend fun saveToGallery(context: Context, model: Any?): Boolean = runCatching {
        val request = ImageRequest.Builder(context).data(model).allowHardware(false).build()
        val bitmap = context.imageLoader.execute(request).drawable?.toBitmap() ?: return false
        withContext(Dispatchers.IO) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "orion_${System.currentTimeMillis()}.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // The RELATIVE_PATH column exists only from API 29, so older devices keep the
                // collection's default location.
                if (Build.VERSION.SDK_INT >= 29) put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/Orion")
            }
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return@withContext false
            context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } == true
        }
    }.getOrDefault(false)
}
