/*
 * Renders the success recap's competitor row through SummaryRow, taking its text from
 * competitorSummary() and its list from competitorPhotos(), with null as the last argument.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.statusInfo

@Composable
internal fun SuccessRecapCompetitorRow(activityStatus: VisitActivityStatus) {
    SummaryRow("Aktivitas Kompetitor", true, activityStatus.competitorSummary(), activityStatus.competitorPhotos(), Icons.Default.Explore, statusInfo, null)
}
