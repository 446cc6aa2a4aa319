package com.aldazo.sales.ui.chat

import com.aldazo.sales.data.model.ChatMessageDto
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

// util bersama layer Chat (jam + preview pesan).

private val HHMM: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

/** "HH:mm" dari timestamp ISO backend. fail-soft → "". */
fun chatTime(iso: String?): String {
    if (iso.isNullOrBlank()) return ""
    return try {
        val odt = try {
            OffsetDateTime.parse(iso)
        } catch (_: Exception) {
            // when the string has no offset, the first 19 chars (yyyy-MM-ddTHH:mm:ss) are read as
            // UTC, dropping fractions and any zone suffix.
            LocalDateTime.parse(iso.take(19)).atOffset(ZoneOffset.UTC)
        }
        // rendered in the device's time zone.
        odt.atZoneSameInstant(ZoneId.systemDefault()).format(HHMM)
    } catch (_: Exception) {
        ""
    }
}

/** preview pesan: image → "📷 Gambar", file → "📎 nama", text → body. */
fun msgPreview(m: ChatMessageDto?): String = when {
    m == null -> ""
    m.type == "image" -> "📷 Gambar"
    m.type == "file" -> "📎 ${m.attachmentName ?: "Lampiran"}"
    else -> m.body
}
