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

/** Extras that camera apps (AOSP, Samsung, MIUI, ...) read to open the front camera. */
fun Intent.withFrontCameraHints(): Intent = apply {
    putExtra("android.intent.extras.CAMERA_FACING", 1)
    putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
    putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
}
