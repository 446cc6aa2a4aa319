/*
 * Draws the SPG leads line of the checkout summary by passing SummaryRow the leads summary text
 * and lead photos from activityStatus, plus onEditLead.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.BluePrimary

internal class CheckoutSummaryLeadRow(
    private val activityStatus: VisitActivityStatus,
    private val onEditLead: () -> Unit
) {
    @Composable
    operator fun invoke() {
        SummaryRow("Leads SPG", true, activityStatus.leadsSummary(), activityStatus.leadsPhotos(), Icons.Default.PersonAdd, BluePrimary, onEditLead)
    }
}
