/*
 * Renders the success recap's purchase order row through SummaryRow, taking its text from
 * orderSummary() and its list from orderPhotos(), with null as the last argument.
 */
package com.aldazo.sales.ui.visit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.teal

@Composable
internal fun SuccessRecapOrderRow(activityStatus: VisitActivityStatus) {
    SummaryRow("Purchase Order", true, activityStatus.orderSummary(), activityStatus.orderPhotos(), Icons.Default.ReceiptLong, teal, null)
}
