package com.aldazo.sales.util

import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Rupiah without decimals, e.g. "Rp 12.500". */
fun formatIdr(value: Number): String =
    "Rp " + NumberFormat.getNumberInstance(Locale("id", "ID")).apply { maximumFractionDigits = 0 }.format(value)

fun Double.formatIdr(): String = formatIdr(this)

/** "HH:mm" in WIB of an ISO timestamp (one without offset is taken as WIB); null when blank or invalid. */
fun String?.wibHm(): String? {
    if (isNullOrBlank()) return null
    val wib = ZoneId.of("Asia/Jakarta")
    val local = runCatching { OffsetDateTime.parse(this).atZoneSameInstant(wib).toLocalDateTime() }
        .recoverCatching { LocalDateTime.parse(this) }.getOrNull() ?: return null
    return local.format(DateTimeFormatter.ofPattern("HH:mm"))
}
