/*
 * Renders the checkout summary's venue row through SummaryRow, passing onEditVenue as the last
 * argument.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.statusInfo

@Composable
internal fun CheckoutSummaryVenueRow(activityStatus: VisitActivityStatus, onEditVenue: () -> Unit) {
    // Adds up the photos of every venue entry, so entries with 2 and 3 photos give "5 foto", and
    // an empty venue list gives "0 foto".
    val photoCount = activityStatus.venue.sumOf { it.photos.size }
    SummaryRow("Aktivitas Venue", true, "$photoCount foto", emptyList(), Icons.Default.Place, statusInfo, onEditVenue)
}
