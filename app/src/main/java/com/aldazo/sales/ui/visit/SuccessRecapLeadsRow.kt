/*
 * Renders the success recap's SPG leads row through SummaryRow, taking its text from
 * leadsSummary() and its list from leadsPhotos(), with null as the last argument.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.bluePrimary

@Composable
internal fun SuccessRecapLeadsRow(activityStatus: VisitActivityStatus) {
    SummaryRow("Leads SPG", true, activityStatus.leadsSummary(), activityStatus.leadsPhotos(), Icons.Default.PersonAdd, bluePrimary, null)
}
