/*
 * Stamps a photo file via PhotoWatermark using coordinates and store details, then hands it to the
 * view model under a phase.
 */
package com.aldazo.sales.ui.instore

import android.content.Context
import com.aldazo.sales.util.PhotoWatermark
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun savePosmPhoto(
    viewModel: PosmViewModel,
    phase: PosmPhase,
    file: File,
    context: Context,
    lat: Double?,
    lng: Double?,
    storeName: String?,
    storeCode: String?
) {
    // Stamp the watermark off the main thread, then register the photo.
    withContext(Dispatchers.IO) {
        PhotoWatermark.stamp(context, file, lat, lng, storeName, storeCode)
    }
    // Runs only after stamping finishes, and is skipped if stamp throws.
    viewModel.addCameraPhoto(phase, file)
}
