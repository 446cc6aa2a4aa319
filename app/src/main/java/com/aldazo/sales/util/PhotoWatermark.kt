/*
 * Burns a caption into a photo file in place: capture time in Jakarta time, reverse-geocoded
 * address lines, coordinates and a store label. stamp takes a downscaled, EXIF-rotated, drawable
 * bitmap from decodeOriented and address lines from reverseGeocodeLines, draws a translucent
 * bottom band with the caption on it, and rewrites the same file as JPEG. stamp catches every
 * Throwable, so it never throws.
 */
package com.aldazo.sales.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.location.Geocoder
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Watermark otomatis saat FOTO diambil — dgn TANGGAL (WIB), ALAMAT (reverse-geocode),
 * KOORDINAT & toko, di atas JPEG yg sama.
 * Best-effort: kalau gambar/geocode gagal, file dibiarkan utuh (tidak pernah throw).
 */
object PhotoWatermark {

    /**
     * Decoding halves the image until its longest side is at most this size.
     */
    private const val MAX_DIM = 1600 // batas sisi terpanjang saat decode

    fun stamp(
        context: Context,
        file: File,
        lat: Double?,
        lng: Double?,
        storeName: String? = null,
        storeCode: String? = null,
    ) {
        try {
            // An undecodable file ends the call before anything is written.
            val bmp = decodeOriented(file) ?: return
            val canvas = Canvas(bmp)

            // teks baris + apakah baris ber-indent
            val lines = mutableListOf<Pair<String, Boolean>>()
            val sdf = SimpleDateFormat("EEEE, dd MMM yyyy HH:mm:ss", Locale("id", "ID"))
            // The fixed Jakarta zone keeps the WIB suffix right whatever the device zone is.
            sdf.timeZone = TimeZone.getTimeZone("Asia/Jakarta")
            lines += "🕒 ${sdf.format(Date())} WIB" to false

            val addr = reverseGeocodeLines(context, lat, lng)
            if (addr.isNotEmpty()) {
                lines += "📍 ${addr.first()}" to false
                // Later address parts are flagged so they are indented to line up after the pin
                // prefix.
                for (i in 1 until addr.size) lines += addr[i] to true
            }
            if (lat != null && lng != null) {
                lines += "📌 ${"%.6f".format(lat)}, ${"%.6f".format(lng)}" to false
            }
            val store = when {
                !storeName.isNullOrBlank() && !storeCode.isNullOrBlank() -> "$storeName ($storeCode)"
                !storeName.isNullOrBlank() -> storeName
                !storeCode.isNullOrBlank() -> storeCode
                else -> null
            }
            if (store != null) lines += "🏬 $store" to false

            val w = bmp.width.toFloat()
            val pad = (w * 0.025f).coerceAtLeast(12f)
            // Sizes scale with width but are clamped: at width 1000, pad is 25 and text is 35; at
            // width 400, pad rises to 12 and text to 22.
            val textSize = (w * 0.035f).coerceIn(22f, 64f)
            val lineH = textSize * 1.35f

            // panel gelap di bawah
            val boxH = lines.size * lineH + pad
            val paintBg = Paint().apply { color = 0x8C000000.toInt() } // ~55% hitam
            canvas.drawRect(0f, bmp.height - boxH, w, bmp.height.toFloat(), paintBg)

            val paint = Paint().apply {
                color = Color.WHITE
                this.textSize = textSize
                isAntiAlias = true
                setShadowLayer(3f, 1f, 1f, Color.BLACK)
            }
            // baris lanjutan alamat di-indent selebar "📍 ".
            val pinW = paint.measureText("📍 ")
            // drawText positions text by its baseline, so the first line sits one pad plus one
            // text size below the band top.
            var y = bmp.height - boxH + pad + textSize
            lines.forEach { (ln, indented) ->
                val indent = if (indented) pad + pinW else pad
                canvas.drawText(ln, indent, y, paint)
                y += lineH
            }

            // Replaces the source file's contents with the stamped JPEG at quality 85.
            FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        } catch (t: Throwable) {
            /* biarkan foto tanpa watermark */
        }
    }

    private fun reverseGeocodeLines(context: Context, lat: Double?, lng: Double?): List<String> {
        // Without both coordinates there is nothing to geocode, and stamp also skips the
        // coordinate line then.
        if (lat == null || lng == null) return emptyList()
        return try {
            val geo = Geocoder(context, Locale("id", "ID"))
            // The synchronous lookup blocks the calling thread and asks for at most one result.
            @Suppress("DEPRECATION")
            val addrs = geo.getFromLocation(lat, lng, 1)
            val a = addrs?.firstOrNull() ?: return emptyList()
            val full = a.getAddressLine(0)?.takeIf { it.isNotBlank() }
            val parts = if (full != null) {
                // Splits the first address line on commas, trims, and drops blanks; for example
                // "A, B, 12345, Indonesia" is then filtered down to [A, B].
                full.split(",").map { it.trim() }.filter { it.isNotBlank() }
            } else {
                emptyList()
            }
            // buang kode pos & bare "Indonesia" — kurangi redundansi
            val lines = parts.filter { l ->
                !l.equals("Indonesia", true) &&
                        !Regex("""\d{4,6}""").matches(l) // seluruh baris = kode pos
            }
            // fallback dari komponen terstruktur bila tak ada baris tersisa
            lines.ifEmpty {
                // The fallback joins street number and street into one line, then adds the area
                // fields, skipping nulls; either path is capped at six lines.
                listOfNotNull(
                    listOfNotNull(a.subThoroughfare, a.thoroughfare).joinToString(" ").ifBlank { null },
                    a.subLocality, a.locality, a.subAdminArea, a.adminArea,
                )
            }.take(6)
        } catch (t: Throwable) {
            // Geocoder failures yield no address, so the caption just omits it.
            emptyList()
        }
    }

    /** Decode + downscale + koreksi rotasi EXIF. */
    internal fun decodeOriented(file: File): Bitmap? {
        val opt = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, opt)
        if (opt.outWidth <= 0) return null
        var sample = 1
        val maxSide = maxOf(opt.outWidth, opt.outHeight)
        // For a 4000x3000 image, 4000 and 2000 both exceed 1600, so sample ends at 4 and decoding
        // gives 1000x750.
        while (maxSide / sample > MAX_DIM) sample *= 2
        val opt2 = BitmapFactory.Options().apply { inSampleSize = sample }
        val raw = BitmapFactory.decodeFile(file.absolutePath, opt2) ?: return null

        val orientation = try {
            ExifInterface(file.absolutePath)
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (t: Throwable) {
            ExifInterface.ORIENTATION_NORMAL
        }
        val m = Matrix()
        // Only the three rotations are corrected; any other value returns a mutable ARGB_8888
        // copy, which Canvas needs in order to draw.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> m.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> m.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> m.postRotate(270f)
            else -> return raw.copy(Bitmap.Config.ARGB_8888, true)
        }
        return Bitmap.createBitmap(raw, 0, 0, raw.width, raw.height, m, true)
    }
}
