/*
 * Draws the purchase-order line of the checkout summary, filling SummaryRow with the order summary
 * text and order photos taken from activityStatus, and onEditOrder.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.Teal

internal class CheckoutSummaryOrderRow(
    private val activityStatus: VisitActivityStatus,
    private val onEditOrder: () -> Unit
) {
    @Composable
    operator fun invoke() {
        SummaryRow("Purchase Order", true, activityStatus.orderSummary(), activityStatus.orderPhotos(), Icons.Default.ReceiptLong, Teal, onEditOrder)
    }
}
