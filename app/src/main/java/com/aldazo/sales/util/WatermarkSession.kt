package com.aldazo.sales.util

/**
 * Data petugas yg sedang login, untuk watermark foto tanpa harus baca storage.
 *
 * Isi via [set], kosongkan via [clear].
 */
object WatermarkSession {
    @Volatile var petugasName: String? = null
    @Volatile var petugasNik: String? = null
    @Volatile var tenant: String? = null

    fun set(name: String?, nik: String?, tenantName: String?) {
        // Blank values are stored as null, so readers only need to check for null.
        this.petugasName = name?.takeIf { it.isNotBlank() }
        this.petugasNik = nik?.takeIf { it.isNotBlank() }
        this.tenant = tenantName?.takeIf { it.isNotBlank() }
    }

    fun clear() {
        petugasName = null
        petugasNik = null
        tenant = null
    }
}
