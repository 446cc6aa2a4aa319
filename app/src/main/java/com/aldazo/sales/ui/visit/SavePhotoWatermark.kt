package com.aldazo.sales.ui.visit

import android.content.Context

import androidx.compose.runtime.MutableState

import com.aldazo.sales.util.PhotoWatermark

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Beri watermark pada [photoFile] di IO dispatcher, lalu simpan sebagai foto yang diambil.
 */
suspend fun savePhotoWatermark(
    photoFile: File,
    context: Context,
    lat: Double?,
    lng: Double?,
    storeName: String?,
    storeCode: String?,
    capturedPhoto: MutableState<File?>,
) {
    // Stamping reads and writes the file, so it runs off the caller's thread.
    withContext(Dispatchers.IO) {
        PhotoWatermark.stamp(context, photoFile, lat, lng, storeName, storeCode)
    }
    // The value is set only after stamping finishes, so observers never see the unstamped file. If
    // stamp throws, capturedPhoto keeps its old value.
    capturedPhoto.value = photoFile
}
