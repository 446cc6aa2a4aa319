package com.aldazo.sales.util

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Sama dengan [ActivityResultContracts.TakePicturePreview] tapi mengirim hint
 * kamera depan ke app Camera.
 */
class TakePicturePreviewFrontFacing : ActivityResultContracts.TakePicturePreview() {
    /**
     * These are only hints, so a camera app may ignore them and open another camera.
     */
    override fun createIntent(context: Context, input: Void?): Intent =
        super.createIntent(context, input).withFrontCameraHints()
}
