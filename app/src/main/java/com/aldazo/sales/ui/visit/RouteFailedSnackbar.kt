package com.aldazo.sales.ui.visit

import androidx.compose.material3.SnackbarHostState

/**
 * Tampilkan snackbar "Gagal membuka rute".
 */
suspend fun showRouteFailedSnackbar(snackbarHostState: SnackbarHostState) {
    // The calling coroutine stays suspended until this snackbar is dismissed.
    snackbarHostState.showSnackbar("Gagal membuka rute")
}
