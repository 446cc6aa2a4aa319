/*
 * Shows one of two history screens for the visit's outlet, and wires both back actions to reset
 * the shared showRiwayat selection to null.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.aldazo.sales.data.model.Visit
import com.aldazo.sales.ui.riwayat.RiwayatCheckInScreen
import com.aldazo.sales.ui.riwayat.RiwayatPenjualanScreen

internal class RiwayatContent(
    private val visit: Visit,
    private val which: String,
    private val showRiwayat: MutableState<String?>,
) {
    @Composable operator fun invoke() {
        // A visit without an outlet still renders, with an empty store name.
        val store = visit.outlet?.storeName ?: ""
        // Only the exact string "checkin" selects the check-in history; any other value falls
        // through to the sales history.
        if (which == "checkin") RiwayatCheckInScreen(visit.outletId, store, onBack = { showRiwayat.value = null })
        else RiwayatPenjualanScreen(visit.outletId, store, onBack = { showRiwayat.value = null })
    }
}
