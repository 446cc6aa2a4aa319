/*
 * Draws the competitor-activity line of the checkout summary by handing SummaryRow a fixed label,
 * an icon, a tint, the edit callback, and summary text and photos read from activityStatus.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.StatusInfo

internal class CheckoutSummaryCompetitorRow(
    private val activityStatus: VisitActivityStatus,
    private val onEditKompetitor: () -> Unit
) {
    @Composable
    operator fun invoke() {
        SummaryRow("Aktivitas Kompetitor", true, activityStatus.competitorSummary(), activityStatus.competitorPhotos(), Icons.Default.Explore, StatusInfo, onEditKompetitor)
    }
}
