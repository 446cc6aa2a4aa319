package com.aldazo.sales.ui.visit

import androidx.compose.material3.SnackbarHostState

/**
 * Tampilkan snackbar "Google Maps tidak tersedia".
 */
suspend fun showMapsUnavailableSnackbar(snackbarHostState: SnackbarHostState) {
    // Suspends until the snackbar is dismissed or its action is performed.
    snackbarHostState.showSnackbar("Google Maps tidak tersedia")
}
