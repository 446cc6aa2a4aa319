package com.aldazo.sales.ui.visit

/**
 * Ringkasan rute: total jarak (meter) dan jumlah stop.
 */
data class RouteSummary(val totalDistanceM: Double = 0.0, val stopCount: Int = 0) {
    /**
     * Shared zero value: no distance and no stops.
     */
    companion object { val EMPTY = RouteSummary() }
}
