/*
 * Turns a string into a black-on-white QR bitmap with ZXing, returning null instead of throwing
 * when encoding fails.
 */
package com.aldazo.sales.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Encode string jadi Bitmap QR (ZXing). Null kalau gagal.
 */
object QrGen {
    fun encode(text: String, sizePx: Int = 640): Bitmap? {
        return try {
            // Uses a one-module quiet zone and medium error correction; width and height are read
            // back from the matrix rather than assumed to equal sizePx.
            val hints = mapOf(
                EncodeHintType.MARGIN to 1,
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
            )
            val matrix = QRCodeWriter().encode(
                text, BarcodeFormat.QR_CODE, sizePx, sizePx, hints,
            )
            val w = matrix.width
            val h = matrix.height
            val pixels = IntArray(w * h)
            for (y in 0 until h) {
                // Pixels are row-major, so row y starts at y * w, matching the stride w passed to
                // setPixels.
                val offset = y * w
                for (x in 0 until w) {
                    pixels[offset + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
                }
            }
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
                setPixels(pixels, 0, w, 0, 0, w, h)
            }
        } catch (_: Exception) {
            null
        }
    }
}
