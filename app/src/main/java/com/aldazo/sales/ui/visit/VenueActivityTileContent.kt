/*
 * Builds the venue activity tile from the visit's activity status, disabling it while loading and
 * passing onVenueActivity through.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class VenueActivityTileContent(
    private val activityStatus: VisitActivityStatus,
    private val isLoading: Boolean,
    private val onVenueActivity: () -> Unit,
) {
    @Composable
    operator fun invoke(m: Modifier) {
        // The count argument sums photos across all venue entries; takeIf turns a total of 0 into
        // null, e.g. entries with 2 and 1 photos give 3, none give null.
        ActivityTile("Aktivitas Venue", Icons.Default.Place, actState(activityStatus.venueDone, false),
            activityStatus.venue.sumOf { it.photos.size }.takeIf { it > 0 },
            enabled = !isLoading, onVenueActivity, m)
    }
}
