package com.aldazo.sales.ui.instore

import androidx.compose.ui.graphics.Color

/**
 * Statistik distribusi untuk header: label, nilai dan warna tampilan.
 */
internal data class StokStat(val label: String, val value: String, val color: Color)
