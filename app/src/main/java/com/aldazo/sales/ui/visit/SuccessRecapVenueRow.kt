/*
 * Renders the success recap's venue row the same way as the checkout venue row, but passes null
 * instead of an edit callback.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.statusInfo

@Composable
internal fun SuccessRecapVenueRow(activityStatus: VisitActivityStatus) {
    // Counts photos across all venue entries, so entries with 1 and 4 photos give "5 foto".
    val photoCount = activityStatus.venue.sumOf { it.photos.size }
    SummaryRow("Aktivitas Venue", true, "$photoCount foto", emptyList(), Icons.Default.Place, statusInfo, null)
}
