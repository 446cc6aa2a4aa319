/*
 * Draws the planogram and POSM line of the checkout summary, giving SummaryRow the POSM summary
 * text and POSM photos from activityStatus, plus onEditPosm.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.Orange

internal class CheckoutSummaryPosmRow(
    private val activityStatus: VisitActivityStatus,
    private val onEditPosm: () -> Unit
) {
    @Composable
    operator fun invoke() {
        SummaryRow("Planogram & POSM", true, activityStatus.posmSummary(), activityStatus.posmPhotos(), Icons.Default.CameraAlt, Orange, onEditPosm)
    }
}
