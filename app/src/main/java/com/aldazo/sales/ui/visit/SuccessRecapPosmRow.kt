/*
 * Renders the success recap's planogram and POSM row through SummaryRow, taking its text from
 * posmSummary() and its list from posmPhotos(), with null as the last argument.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.orange

@Composable
internal fun SuccessRecapPosmRow(activityStatus: VisitActivityStatus) {
    SummaryRow("Planogram & POSM", true, activityStatus.posmSummary(), activityStatus.posmPhotos(), Icons.Default.CameraAlt, orange, null)
}
