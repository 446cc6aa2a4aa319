/*
 * Holds fixed lookup lists for outlet data: channel and store-type strings, phase codes paired
 * with display labels, the subset of phase codes treated as daily, and day numbers paired with day
 * labels.
 */
package com.aldazo.sales.ui.outlet

val OUTLET_CHANNELS = listOf("GT", "MT", "HORECA")

val OUTLET_STORE_TYPES = listOf(
    "Kelontong", "Warung", "Minimarket", "Supermarket", "Grosir",
    "Semi Grosir", "Apotek", "Kios", "Horeca", "Rumah Sakit",
    "Koperasi", "Kantin Sekolah", "Kantin Kantor", "Lainnya",
)

/**
 * Each pair is code to label, kept in display order rather than code order.
 */
val OUTLET_PHASES = listOf(
    "12" to "Setiap hari (sampai selesai)",
    "13" to "Setiap hari (berulang)",
    "11" to "Setiap minggu",
    "01" to "Setiap 2 minggu (Minggu Ganjil)",
    "10" to "Setiap 2 minggu (Minggu Genap)",
    "20" to "Setiap bulan",
)

/**
 * Must hold only codes present in OUTLET_PHASES, currently its first two entries.
 */
val OUTLET_DAILY_PHASES = setOf("12", "13")

val OUTLET_DAYS = listOf(
    1 to "Senin",
    2 to "Selasa",
    3 to "Rabu",
    4 to "Kamis",
    5 to "Jumat",
    6 to "Sabtu",
    7 to "Minggu",
)
