/*
 * Maps outbox entry type codes to the labels shown on the sync screen, and marks which types
 * belong to a visit so the screen can also show their store name.
 */
package com.aldazo.sales.ui.sync

/**
 * Any type not listed here, including unknown or new codes, falls back to the generic "Data toko"
 * label rather than failing.
 */
internal fun outboxLabel(type: String) = when (type) {
    "ATTENDANCE_CHECK_IN" -> "Absen masuk"
    "ATTENDANCE_CHECK_OUT" -> "Absen pulang"
    "VISIT_CHECK_IN" -> "Check-in kunjungan"
    "VISIT_CHECK_OUT" -> "Selesai kunjungan"
    "ORDER_CREATE" -> "Order"
    "VISIT_SKIP" -> "Lewati kunjungan"
    "TASK_STATUS_UPDATE" -> "Update tugas"
    "STOCK_AUDIT_CREATE" -> "Cek stok"
    "POSM_CREATE" -> "Planogram & POSM"
    "COMPETITOR_CREATE" -> "Aktivitas kompetitor"
    "PRICE_CHECK_CREATE" -> "Cek harga"
    "SURVEY_CREATE" -> "Survei"
    "LEAVE_CREATE" -> "Pengajuan izin/cuti"
    else -> "Data toko"
}

/** Item yang melekat pada kunjungan — bisa dicocokkan ke nama toko di UI. */
internal fun isVisitScoped(type: String) = type in setOf(
    "VISIT_CHECK_IN", "VISIT_CHECK_OUT", "VISIT_SKIP", "STOCK_AUDIT_CREATE",
    "POSM_CREATE", "COMPETITOR_CREATE", "PRICE_CHECK_CREATE", "SURVEY_CREATE",
)
